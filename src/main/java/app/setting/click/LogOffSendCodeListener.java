/*
 * Resends the deletion verification code. It shows the success toast, starts the activity's
 * countDownTimer when one exists, makes labelOne visible and then calls sendVerifyCode. The toast
 * and countdown run before the send is attempted, whatever it returns.
 */
package app.setting.click;

import android.os.CountDownTimer;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.LogOffActivity;

import app.databinding.VerificationBinding;
import app.util.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
import com.cydalin.aigc.R;

public final class LogOffSendCodeListener implements View.OnClickListener {
    public final LogOffActivity activity;
    public final VerificationBinding binding;

    public LogOffSendCodeListener(LogOffActivity logOffActivity, VerificationBinding verificationBinding) {
        this.activity = logOffActivity;
        this.binding = verificationBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LogOffActivity logOffActivity = this.activity;
        VerificationBinding verifyBinding = this.binding;
        Intrinsics.checkNotNullParameter(logOffActivity, "this$0");
        Intrinsics.checkNotNullParameter(verifyBinding, "$this_apply");
        ToastUtils.showToastRes(logOffActivity, R.string.str_send_code_success);
        // A null countDownTimer only skips the countdown; the label and send still happen.
        CountDownTimer timer = logOffActivity.countDownTimer;
        if (timer != null) {
            timer.start();
        }
        verifyBinding.labelOne.setVisibility(View.VISIBLE);
        logOffActivity.sendVerifyCode();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
