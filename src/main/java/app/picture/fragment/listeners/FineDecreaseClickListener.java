/*
 * Moves the second seek bar down by a fine step and flashes its third label. The step is 1% of the
 * bar's maximum divided by the fragment's maxCreativity, and the result is clamped at 0. The
 * label's fade animator is kept on the fragment in hideAnimator and is shared with the fine
 * increase listener.
 */
package app.picture.fragment.listeners;

import app.util.ActivityUtils2;
import android.animation.Animator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment;

import app.databinding.SeekBarPanelBinding;

public final class FineDecreaseClickListener implements View.OnClickListener {
    public final SeekBarPanelBinding binding;
    public final PictureFragment fragment;

    public FineDecreaseClickListener(SeekBarPanelBinding seekBarPanelBinding, PictureFragment pictureFragment) {
        this.binding = seekBarPanelBinding;
        this.fragment = pictureFragment;
    }

    @Override
    public final void onClick(View view) {
        SeekBarPanelBinding bind = this.binding;
        PictureFragment pictureFragment = this.fragment;
        // Example: max 100 and maxCreativity 2 give a step of 0.5, so from 50 the value is 49.5,
        // which truncates to 49.
        float step = bind.seekBarTwo.getMax() * 0.01F / pictureFragment.maxCreativity;
        SeekBar seekBar = bind.seekBarTwo;
        int progress = (int) (seekBar.getProgress() - step);
        // A result below 0, such as 0 - 1.0 = -1, is clamped to 0.
        seekBar.setProgress(progress < 0 ? 0 : progress);
        TextView label = bind.labelThree;
        // The shared animator is cancelled before alpha is reset so that a running fade cannot
        // undo the reset.
        Animator animator = pictureFragment.hideAnimator;
        if (animator != null) {
            animator.cancel();
        }
        // Show the label again, then let it fade out.
        label.setAlpha(1.0F);
        Animator currentAnimator = pictureFragment.hideAnimator;
        if (currentAnimator != null) {
            currentAnimator.start();
        } else {
            // The fade from alpha 1 to 0 is built on the first click and then stored for reuse by
            // both fine buttons.
            pictureFragment.hideAnimator = ActivityUtils2.fadeAnimator(label, 1.0F, 0.0F, 500L, 200L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
