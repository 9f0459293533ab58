package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

/**
 * Throttled cancel button of the mine page's selection mode: it leaves the mode and clears the
 * selection. Rapid repeat taps are dropped but still reported as clicks.
 */
public final class MineCheckClickListener implements View.OnClickListener {

    public final MinePage page;

    public MineCheckClickListener(MinePage page) {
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
        minePage.clearSelection();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
