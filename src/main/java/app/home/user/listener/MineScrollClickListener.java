/*
 * Leaves selection mode on a throttled tap by clearing the adapter's selection, then nudges the
 * scroll view.
 */
package app.home.user.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.home2.fragment.UserFragment;

import app.util.ClickThrottle;
import app.databinding.MineBinding;

public final class MineScrollClickListener implements View.OnClickListener {
    public final UserFragment fragment;

    public MineScrollClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserFragment fragment = this.fragment;
        UserFragment.Companion companion = UserFragment.Companion;
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            fragment.getAdapter().clearSelection();
            MineBinding mineBinding = fragment.binding;
            // This one-pixel upward scroll matches the header listener's, so the scroll view's
            // change callbacks run after the mode switch. At the very top nothing moves.
            mineBinding.scrollView.scrollBy(0, -1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
