/*
 * Backs out of the account deletion screen. When ClickThrottle accepts the tap, the activity's
 * onBackPressed runs; otherwise the tap only reaches autotracking.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.LogOffActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class LogOffBackListener implements View.OnClickListener {
    public final LogOffActivity activity;

    public LogOffBackListener(LogOffActivity logOffActivity) {
        this.activity = logOffActivity;
    }

    @Override
    public final void onClick(View view) {
        LogOffActivity logOffActivity = this.activity;
        int defaultId = LogOffActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(logOffActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // Goes through onBackPressed rather than finishing directly, so any back handling the
            // activity defines also runs for this button.
            logOffActivity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
