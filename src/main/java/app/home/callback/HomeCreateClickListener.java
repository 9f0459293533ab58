/*
 * Click handler for the home screen's create tab. Taps are ignored when the click throttle refuses
 * them or while the satellite menu is animating. From another tab, it switches to the template
 * tab, logs an analytics event and closes an expanded menu. On the home tab it only collapses the
 * menu.
 */
package app.home.callback;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.home2.HomeActivity;
import com.cydalin.aigc.pages.home2.SatelliteMenu;

import app.util.ClickThrottle;

import java.util.Objects;

import org.json.JSONException;

public final class HomeCreateClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        if (ClickThrottle.tryClick() && !activity.mBinding.satelliteMenu.isAnimating) {
            if (!Objects.equals(activity.currentFragment, activity.homeFragment)) {
                // The tab switch comes before the event is logged.
                activity.selectTemplateTab();
                try {
                    // keeps the JSONException handler legal for the compiler
                    if (false) {
                        throw (JSONException) null;
                    }
                    SensorsDataAPI.sharedInstance().track("HomePage_createicon_click");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SatelliteMenu satelliteMenu = activity.mBinding.satelliteMenu;
                if (satelliteMenu.expanded) {
                    satelliteMenu.collapse();
                }
            } else {
                // On the home fragment, collapse is called without checking expanded.
                activity.mBinding.satelliteMenu.collapse();
            }
        }
        // The click is reported to analytics on every path, even when the tap was ignored.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public HomeCreateClickListener(HomeActivity activity) {
        this.activity = activity;
    }
}
