/*
 * Confirms account deletion. It tracks "Account_delete_sure", then asks the activity to send a
 * verification code. Only when sendVerifyCode returns true does it advance the step counter,
 * refresh the step view and show a success toast. No ClickThrottle check runs here.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.setting.LogOffActivity;

import org.json.JSONException;

import app.util.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
import app.log.Logger;
import com.cydalin.aigc.R;

public final class LogOffConfirmListener implements View.OnClickListener {
    public final LogOffActivity activity;

    public LogOffConfirmListener(LogOffActivity logOffActivity) {
        this.activity = logOffActivity;
    }

    @Override
    public final void onClick(View view) {
        LogOffActivity logOffActivity = this.activity;
        int defaultId = LogOffActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(logOffActivity, "this$0");
        Intrinsics.checkNotNullParameter("Account_delete_sure", "eventName");
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("Account_delete_sure");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // On false the step is left unchanged, so the user stays on the current step, and a debug
        // line records that email and mobile may both be empty.
        if (logOffActivity.sendVerifyCode()) {
            // Incremented before updateStepView, so the view update runs with the new value; for
            // example, step 0 becomes 1.
            logOffActivity.step = logOffActivity.step + 1;
            logOffActivity.updateStepView();
            ToastUtils.showToastRes(logOffActivity, R.string.str_send_code_success);
        } else {
            Logger.d("LogOutAct", "email and mobile maybe all empty");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
