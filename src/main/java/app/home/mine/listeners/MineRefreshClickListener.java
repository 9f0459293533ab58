/*
 * Throttled click handler that puts the mine page into selection mode through startSelecting.
 * Every tap, whether ClickThrottle accepts or refuses it, is reported to the Sensors Data helper.
 */
package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class MineRefreshClickListener implements View.OnClickListener {

    public final MinePage page;

    public MineRefreshClickListener(MinePage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MinePage minePage = this.page;
        Intrinsics.checkNotNullParameter(minePage, "this$0");
        // Only accepted taps reach startSelecting.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        minePage.startSelecting();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
