/*
 * Lowers seekBarTwo by a fine step per tap, clamped at 0, and replays a fade on labelThree. The
 * animator lives in the fragment's exitAnimator, which FineSeekBarIncreaseClickListener also uses,
 * so both buttons restart one shared animation.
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

public final class FineSeekBarDecreaseClickListener implements View.OnClickListener {
    public final SeekBarPanelBinding binding;
    public final StickPaintEditFragment fragment;

    public FineSeekBarDecreaseClickListener(SeekBarPanelBinding binding, StickPaintEditFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SeekBarPanelBinding bind = this.binding;
        var fragment = this.fragment;
        // One percent of the bar's range divided by maxCreativity; e.g. max 1000 and maxCreativity
        // 1 give a step of 10.
        float max = (((float) bind.seekBarTwo.getMax()) * 0.01f) / fragment.maxCreativity;
        SeekBar seekBar = bind.seekBarTwo;
        int progress = (int) (((float) seekBar.getProgress()) - max);
        // Truncated toward zero and then clamped, so progress 25 becomes 15, while progress 4
        // gives -6 and is set to 0.
        seekBar.setProgress(progress < 0 ? 0 : progress);
        TextView textView = bind.labelThree;
        Animator animator = fragment.exitAnimator;
        if (animator != null) {
            animator.cancel();
        }
        textView.setAlpha(1.0f);
        Animator animator2 = fragment.exitAnimator;
        if (animator2 != null) {
            animator2.start();
        } else {
            fragment.exitAnimator = ActivityUtils2.fadeAnimator(textView, 1.0f, 0.0f, 500L, 200L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
