/*
 * Throttled plus button of the mine page. It logs the MinePage_Plus_click event and opens
 * membership through MinePage.openMembership, with no login check, then reports the click.
 */
package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class PlusClickListener implements View.OnClickListener {

    public final MinePage page;

    public PlusClickListener(MinePage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MinePage minePage = this.page;
        Intrinsics.checkNotNullParameter(minePage, "this$0");
        // Refused taps neither send the event nor open membership.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("MinePage_Plus_click", "eventName");
        try {
            // makes the checked catch below legal
            if (false) {
                throw (JSONException) null;
            }
            // The event is tracked before navigation, so it is sent even if opening membership
            // then throws.
            SensorsDataAPI.sharedInstance().track("MinePage_Plus_click");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        MinePage.openMembership(minePage);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
