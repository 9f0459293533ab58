/*
 * A Runnable that, once the input box reports three or more lines, raises the scroll view's height
 * to the mantra_input_box_height_ultra dimension and, when asked, scrolls it to the bottom. With
 * fewer lines it changes nothing, so any earlier height stays in place.
 */
package app.mantra.anim;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.cydalin.aigc.R;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;

import app.databinding.MantraContentBinding;


import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;

public final class InputBoxLayoutTask implements Runnable {
    public final MantraGeneratorActivity activity;
    public final MantraContentBinding binding;
    /**
     * When true, run scrolls to the end after the resize.
     */
    public final boolean scrollToEnd;

    public InputBoxLayoutTask(MantraContentBinding mantraContentBinding, MantraGeneratorActivity mantraGeneratorActivity, boolean scrollToEnd) {
        this.binding = mantraContentBinding;
        this.activity = mantraGeneratorActivity;
        this.scrollToEnd = scrollToEnd;
    }

    @Override
    public final void run() {
        MantraContentBinding mantraContentBinding = this.binding;
        AppCompatActivity hostActivity = this.activity;
        boolean scroll = this.scrollToEnd;
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(mantraContentBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(hostActivity, "this$0");
        // Below three lines the task returns without touching the layout or the scroll position.
        if (mantraContentBinding.inputBox.getLineCount() >= 3) {
            ViewGroup.LayoutParams layoutParams = mantraContentBinding.scrollView.getLayoutParams();
            layoutParams.height = hostActivity.getResources().getDimensionPixelSize(R.dimen.mantra_input_box_height_ultra);
            // Changing LayoutParams.height alone does not re-measure the view, so a layout pass is
            // requested.
            mantraContentBinding.scrollView.requestLayout();
            if (scroll) {
                // 130 is View.FOCUS_DOWN, so fullScroll jumps to the bottom of the content.
                mantraContentBinding.scrollView.fullScroll(130);
            }
        }
    }
}
