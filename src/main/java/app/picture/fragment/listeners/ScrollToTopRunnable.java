/*
 * Scrolls the fragment's NestedScrollView back to its origin. It does this only while the fragment
 * still has an activity that ActivityUtils2 reports as alive, so a run that arrives late does not
 * touch a screen that is gone.
 */
package app.picture.fragment.listeners;

import app.util.ActivityUtils2;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment;

public final class ScrollToTopRunnable implements Runnable {
    public final PictureFragment fragment;

    public ScrollToTopRunnable(PictureFragment pictureFragment) {
        this.fragment = pictureFragment;
    }

    @Override
    public final void run() {
        PictureFragment pictureFragment = this.fragment;
        int defaultIndex = PictureFragment.DEFAULT_INDEX;
        // getActivity is checked first because requireActivity throws when the fragment has no
        // activity.
        if (pictureFragment.getActivity() == null) return;
        FragmentActivity activity = pictureFragment.requireActivity();
        if (!ActivityUtils2.isActivityAlive(activity)) return;
        // The deltas are the negated current offsets; for example, scrollY 600 gives dy -600, so
        // the view lands at (0, 0) over 250 ms.
        NestedScrollView nestedScrollView = pictureFragment.getBinding().scrollView;
        // Smooth-scroll back to the top over 250 ms.
        nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY(), 250);
    }
}
