/*
 * Click handler that steps the first seek bar forward and flashes its label. The fade animator is
 * stored on the fragment and reused, so repeated taps restart one animation rather than building
 * new ones.
 */
package app.creation.sheet;

import app.util.ActivityUtils2;
import android.animation.Animator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;

import app.databinding.SeekBarPanelBinding;

public final class SeekBarHintClickListener implements View.OnClickListener {
    public final SeekBarPanelBinding binding;
    public final StickPaintEditFragment fragment;

    @Override
    public final void onClick(View view) {
        // Each tap adds half the bar's range divided by maxTextStrength. With max 100 and
        // maxTextStrength 5 that is 10.0; the sum is truncated to int and capped at max.
        double seekBarIncrement = binding.seekBarOne.getMax() * 0.5 / fragment.maxTextStrength;
        SeekBar seekBarOne = binding.seekBarOne;
        int progress = (int) (seekBarOne.getProgress() + seekBarIncrement);
        int max = binding.seekBarOne.getMax();
        seekBarOne.setProgress(progress > max ? max : progress);

        TextView labelOne = binding.labelOne;
        Animator animator = fragment.enterAnimator;
        if (animator != null) {
            animator.cancel();
        }
        // The running fade is cancelled first, so resetting alpha to opaque is not overwritten
        // mid-animation.
        labelOne.setAlpha(1.0F);
        Animator existingAnimator = fragment.enterAnimator;
        if (existingAnimator != null) {
            existingAnimator.start();
        } else {
            fragment.enterAnimator = ActivityUtils2.fadeAnimator(labelOne, 1.0F, 0.0F, 500L, 200L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public SeekBarHintClickListener(SeekBarPanelBinding binding, StickPaintEditFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }
}
