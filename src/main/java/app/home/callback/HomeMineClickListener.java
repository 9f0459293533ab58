/*
 * Click handler for the home screen's mine tab. Taps are ignored when the click throttle refuses
 * them or while the satellite menu is animating. From another tab, it logs the mine-icon event,
 * switches to the user tab and collapses the menu if it is expanded. On the user tab it only
 * collapses the menu.
 */
package app.home.callback;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.home2.HomeActivity;
import com.cydalin.aigc.pages.home2.HomeActivitySelectUserTabKt;
import com.cydalin.aigc.pages.home2.SatelliteMenu;

import app.util.ClickThrottle;

import java.util.Objects;

import org.json.JSONException;

public final class HomeMineClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        if (ClickThrottle.tryClick() && !activity.mBinding.satelliteMenu.isAnimating) {
            if (!Objects.equals(activity.currentFragment, activity.userFragment)) {
                try {
                    // keeps the JSONException handler legal for the compiler
                    if (false) {
                        throw (JSONException) null;
                    }
                    // The event is logged before the tab switch.
                    SensorsDataAPI.sharedInstance().track("HomePage_Mineicon_click");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeActivitySelectUserTabKt.selectUserTab(activity);
                SatelliteMenu satelliteMenu = activity.mBinding.satelliteMenu;
                if (satelliteMenu.expanded) {
                    satelliteMenu.collapse();
                }
            } else {
                // On the user fragment, collapse is called without checking expanded.
                activity.mBinding.satelliteMenu.collapse();
            }
        }
        // The click is recorded for every tap, including throttled or ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public HomeMineClickListener(HomeActivity activity) {
        this.activity = activity;
    }
}
