/*
 * Raises seekBarTwo by the same fine step as the decrease button, capped at the bar's max, and
 * replays the label fade through the fragment's shared exitAnimator.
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

public final class FineSeekBarIncreaseClickListener implements View.OnClickListener {
    public final SeekBarPanelBinding binding;
    public final StickPaintEditFragment fragment;

    public FineSeekBarIncreaseClickListener(SeekBarPanelBinding binding, StickPaintEditFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SeekBarPanelBinding bind = this.binding;
        var fragment = this.fragment;
        // The step is max times 0.01 over maxCreativity; e.g. max 1000 and maxCreativity 2 give 5.
        float max = (((float) bind.seekBarTwo.getMax()) * 0.01f) / fragment.maxCreativity;
        SeekBar seekBar = bind.seekBarTwo;
        int progress = (int) (((float) seekBar.getProgress()) + max);
        // Capped at the bar's max, so with max 1000, progress 998 plus 5 gives 1003 and is set to
        // 1000.
        seekBar.setProgress(progress > bind.seekBarTwo.getMax() ? bind.seekBarTwo.getMax() : progress);
        TextView textView = bind.labelThree;
        Animator animator = fragment.exitAnimator;
        if (animator != null) {
            animator.cancel();
        }
        textView.setAlpha(1.0f);
        Animator animator2 = fragment.exitAnimator;
        // Only the first tap creates the animator via ActivityUtils2.fadeAnimator; later taps from
        // either fine button cancel and restart that one instance.
        if (animator2 != null) {
            animator2.start();
        } else {
            fragment.exitAnimator = ActivityUtils2.fadeAnimator(textView, 1.0f, 0.0f, 500L, 200L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
