/*
 * Opens the account page through the adapter on a throttled tap, using the fragment's hosting
 * activity.
 */
package app.home.user.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.home2.fragment.UserFragment;

import app.util.ClickThrottle;

public final class MineLoginClickListener implements View.OnClickListener {
    public final UserFragment fragment;

    public MineLoginClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserFragment fragment = this.fragment;
        UserFragment.Companion companion = UserFragment.Companion;
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            FragmentActivity activity = fragment.getActivity();
            // getActivity is null when the fragment is not attached to an activity. The tap then
            // opens nothing but is still tracked.
            if (activity != null) {
                fragment.getAdapter().openAccountPage(activity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
