/*
 * Scrolls the fragment's scrollView back to its origin each time it runs.
 */
package app.creation.sheet;

import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;

public final class ScrollToTopRunnable implements Runnable {
    public final StickPaintEditFragment fragment;

    public ScrollToTopRunnable(StickPaintEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        var fragment = this.fragment;
        int initialValue = StickPaintEditFragment.ZERO_INDEX;
        // Both offsets go to zero, so horizontal and vertical scroll are reset at once, without
        // animation.
        fragment.getBinding().scrollView.scrollTo(0, 0);
    }
}
