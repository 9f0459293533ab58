/*
 * Lowers seekBarOne by a coarse step on each tap and makes labelOne visible again through an
 * animator kept on the fragment. Repeated taps restart that one shared enterAnimator instead of
 * creating new ones.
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

public final class CoarseSeekBarDecreaseClickListener implements View.OnClickListener {
    public final SeekBarPanelBinding binding;
    public final StickPaintEditFragment fragment;

    public CoarseSeekBarDecreaseClickListener(SeekBarPanelBinding binding, StickPaintEditFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SeekBarPanelBinding bind = this.binding;
        var fragment = this.fragment;
        // Half the bar's range divided by maxTextStrength; e.g. max 100 and maxTextStrength 5 give
        // a step of 10.
        double step = bind.seekBarOne.getMax() * 0.5 / fragment.maxTextStrength;
        SeekBar seekBar = bind.seekBarOne;
        int progress = (int) (((double) seekBar.getProgress()) - step);
        // The result is truncated toward zero and then clamped, so progress 35 drops to 25, while
        // progress 5 gives -5 and is set to 0.
        seekBar.setProgress(progress < 0 ? 0 : progress);
        TextView textView = bind.labelOne;
        // The running animation is canceled and alpha reset to 1, so each tap replays from a fully
        // visible label.
        Animator animator = fragment.enterAnimator;
        if (animator != null) {
            animator.cancel();
        }
        textView.setAlpha(1.0f);
        Animator animator2 = fragment.enterAnimator;
        if (animator2 != null) {
            animator2.start();
        } else {
            // Only the first tap builds the animator; it is stored on the fragment so later taps
            // restart it.
            fragment.enterAnimator = ActivityUtils2.fadeAnimator(textView, 1.0f, 0.0f, 500L, 200L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
