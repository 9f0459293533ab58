/*
 * Throttled click handler that forwards the tapped view to the mine page's optional click
 * callback. Unlike LoginClickListener, it makes no login check and logs no analytics event.
 */
package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class MineCallbackClickListener implements View.OnClickListener {

    public final MinePage page;

    public MineCallbackClickListener(MinePage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MinePage minePage = this.page;
        Intrinsics.checkNotNullParameter(minePage, "this$0");
        // Refused taps return early after reporting the click.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        MinePage.ClickCallback clickCallback = minePage.clickCallback;
        // Without a registered callback, an accepted tap has no effect beyond the click report.
        if (clickCallback != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            clickCallback.onUserClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
