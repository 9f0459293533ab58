/*
 * Login entry of the mine page. After a throttle check, it acts only for logged-out users: it logs
 * an analytics event and hands the tapped view to the page's click callback. For logged-in users,
 * an accepted tap gets only the click report.
 */
package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;

import org.json.JSONException;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {

    public final MinePage page;

    public LoginClickListener(MinePage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MinePage minePage = this.page;
        Intrinsics.checkNotNullParameter(minePage, "this$0");
        // A refused throttle check reports the click and returns without tracking or calling the
        // callback.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // isLogin is read on every tap, so once the user is logged in the same button does nothing
        // beyond reporting.
        if (!WsLoginCenterLauncher.Companion.getInstance().isLogin()) {
            Intrinsics.checkNotNullParameter("MinePage_login_click", "eventName");
            try {
                // makes the checked catch below legal
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("MinePage_login_click");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // The callback is optional. When the page has none, the event is still tracked but
            // nothing else happens.
            MinePage.ClickCallback clickCallback = minePage.clickCallback;
            if (clickCallback != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                clickCallback.onUserClick(view);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
