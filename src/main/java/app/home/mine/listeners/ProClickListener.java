/*
 * Throttled Pro button of the mine page. It logs MinePage_Pro_click for every accepted tap. It
 * then opens membership for logged-in users, or hands the view to the page's click callback for
 * logged-out users.
 */
package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;

import org.json.JSONException;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class ProClickListener implements View.OnClickListener {

    public final MinePage page;

    public ProClickListener(MinePage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MinePage minePage = this.page;
        Intrinsics.checkNotNullParameter(minePage, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("MinePage_Pro_click", "eventName");
        try {
            // makes the checked catch below legal
            if (false) {
                throw (JSONException) null;
            }
            // The event is sent before the login check, so taps on both branches below are
            // counted.
            SensorsDataAPI.sharedInstance().track("MinePage_Pro_click");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Login state is read at tap time and decides between membership and the callback.
        if (WsLoginCenterLauncher.Companion.getInstance().isLogin()) {
            MinePage.openMembership(minePage);
        } else {
            // If no callback is set, a logged-out tap produces only the event and the click
            // report.
            MinePage.ClickCallback clickCallback = minePage.clickCallback;
            if (clickCallback != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                clickCallback.onUserClick(view);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
