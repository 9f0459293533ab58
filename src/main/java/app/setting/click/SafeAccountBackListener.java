/*
 * Back button of the safety and account screen. A tap accepted by ClickThrottle calls the
 * activity's onBackPressed, a rejected one only reaches autotracking, and both paths report the
 * view once.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.SafeAndAccountActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class SafeAccountBackListener implements View.OnClickListener {
    public final SafeAndAccountActivity activity;

    public SafeAccountBackListener(SafeAndAccountActivity safeAndAccountActivity) {
        this.activity = safeAndAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        SafeAndAccountActivity safeAndAccountActivity = this.activity;
        int defaultViewId = SafeAndAccountActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(safeAndAccountActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // onBackPressed runs the activity's own back handling, the same path as the system
            // back key.
            safeAndAccountActivity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
