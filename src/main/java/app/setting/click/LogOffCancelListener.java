/*
 * Cancels account deletion from the log off screen by tracking "Account_delete_cancel" and then
 * calling the activity's onBackPressed. Unlike the back button listener, no ClickThrottle check
 * runs, so each tap both tracks and goes back.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.setting.LogOffActivity;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

public final class LogOffCancelListener implements View.OnClickListener {
    public final LogOffActivity activity;

    public LogOffCancelListener(LogOffActivity logOffActivity) {
        this.activity = logOffActivity;
    }

    @Override
    public final void onClick(View view) {
        LogOffActivity logOffActivity = this.activity;
        int defaultId = LogOffActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(logOffActivity, "this$0");
        Intrinsics.checkNotNullParameter("Account_delete_cancel", "eventName");
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            // A JSONException is printed and the back action below still runs.
            SensorsDataAPI.sharedInstance().track("Account_delete_cancel");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Tracking comes first, so the event is recorded before the activity starts leaving.
        logOffActivity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
