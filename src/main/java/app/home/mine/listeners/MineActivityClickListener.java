/*
 * Throttled click handler that opens the account page from the mine page, using the activity the
 * page currently holds.
 */
package app.home.mine.listeners;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class MineActivityClickListener implements View.OnClickListener {

    public final MinePage page;

    public MineActivityClickListener(MinePage page) {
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
        Activity activity = minePage.activity;
        // When the page holds no activity, the tap is only reported and no page opens.
        if (activity != null) {
            minePage.openAccountPage(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
