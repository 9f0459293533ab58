/*
 * Toggles select-all on the fragment's adapter when a tap passes the click throttle.
 */
package app.home.user.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.home2.fragment.UserFragment;

import app.util.ClickThrottle;

public final class MineActionClickListener implements View.OnClickListener {
    public final UserFragment fragment;

    public MineActionClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserFragment fragment = this.fragment;
        UserFragment.Companion companion = UserFragment.Companion;
        // Throttled taps skip the toggle, so a fast double tap can't select and then unselect
        // everything at once. Both paths still report the click to the auto-tracker.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            fragment.getAdapter().toggleSelectAll();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
