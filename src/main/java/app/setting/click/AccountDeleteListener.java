/*
 * Opens the account deletion flow from the safety and account screen. After ClickThrottle accepts
 * the tap, it tracks "Account_delete" and then routes to "/home2/logoff" with the activity as
 * context. A rejected tap is only reported to autotracking.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.setting.SafeAndAccountActivity;

import org.json.JSONException;

import app.util.ClickThrottle;
import com.alibaba.android.arouter.launcher.ARouter;
import kotlin.jvm.internal.Intrinsics;

public final class AccountDeleteListener implements View.OnClickListener {
    public final SafeAndAccountActivity activity;

    public AccountDeleteListener(SafeAndAccountActivity safeAndAccountActivity) {
        this.activity = safeAndAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        SafeAndAccountActivity safeAndAccountActivity = this.activity;
        int defaultViewId = SafeAndAccountActivity.defaultViewId;
        // Kotlin's null check throws NullPointerException if the constructor was given null,
        // before any tracking or navigation.
        Intrinsics.checkNotNullParameter(safeAndAccountActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("Account_delete", "eventName");
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            // A JSONException here is only printed, so the route below is still followed.
            SensorsDataAPI.sharedInstance().track("Account_delete");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        ARouter.getInstance().build("/home2/logoff").navigation(safeAndAccountActivity);
        // Reached on the accepted path too, so autotracking sees the click once whichever branch
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
