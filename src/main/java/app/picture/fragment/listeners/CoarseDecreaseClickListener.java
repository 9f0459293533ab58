/*
 * Moves the first seek bar down by a coarse step and flashes its label. The step is half the bar's
 * maximum divided by the fragment's maxStrength, and the result is clamped at 0. The label's fade
 * animator is kept on the fragment in showAnimator and is shared with the increase listener.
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

public final class CoarseDecreaseClickListener implements View.OnClickListener {
    public final SeekBarPanelBinding binding;
    public final PictureFragment fragment;

    public CoarseDecreaseClickListener(SeekBarPanelBinding seekBarPanelBinding, PictureFragment pictureFragment) {
        this.binding = seekBarPanelBinding;
        this.fragment = pictureFragment;
    }

    @Override
    public final void onClick(View view) {
        SeekBarPanelBinding bind = this.binding;
        PictureFragment pictureFragment = this.fragment;
        // Example: max 100 and maxStrength 10 give a step of 5.0, so from progress 3 the value is
        // 3 - 5 = -2, which the next line clamps to 0.
        double step = bind.seekBarOne.getMax() * 0.5 / pictureFragment.maxStrength;
        SeekBar seekBar = bind.seekBarOne;
        // The int cast truncates toward zero, so a step of 2.5 from 10 gives (int) 7.5 = 7.
        int progress = (int) (seekBar.getProgress() - step);
        seekBar.setProgress(progress < 0 ? 0 : progress);
        TextView label = bind.labelOne;
        // The shared animator is cancelled before alpha is reset so that a running fade cannot
        // overwrite the new full opacity.
        Animator animator = pictureFragment.showAnimator;
        if (animator != null) {
            animator.cancel();
        }
        // Show the label again, then let it fade out.
        label.setAlpha(1.0F);
        Animator currentAnimator = pictureFragment.showAnimator;
        if (currentAnimator != null) {
            currentAnimator.start();
        } else {
            // The first click builds the fade from alpha 1 to 0 and stores it on the fragment;
            // later clicks cancel and restart that same animator.
            pictureFragment.showAnimator = ActivityUtils2.fadeAnimator(label, 1.0F, 0.0F, 500L, 200L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
