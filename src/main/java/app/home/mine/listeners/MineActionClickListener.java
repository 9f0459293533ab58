/*
 * Throttled click handler that opens the mine page's membership screen through the static
 * MinePage.openMembership helper. Each tap, accepted or not, is reported to the Sensors Data
 * helper.
 */
package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class MineActionClickListener implements View.OnClickListener {

    public final MinePage page;

    public MineActionClickListener(MinePage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MinePage minePage = this.page;
        Intrinsics.checkNotNullParameter(minePage, "this$0");
        // Refused taps skip openMembership but are still reported.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        MinePage.openMembership(minePage);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
