/*
 * Submits the account-deletion request when the log-off confirmation is tapped. It reads the code
 * typed into the verification binding's input and the activity's verifyTarget pair, which holds
 * the verification channel and the email or mobile value. From these it builds a JSON body with a
 * channel-specific key plus "captcha". It then enqueues AccountApi.deleteAccount with a
 * DeleteAccountCallback wrapping a LogOffCallback for the activity. Nothing is sent when the code
 * or target is missing or the repository has no service, and throttled taps are only tracked.
 */
package app.setting.click;

import android.view.View;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.LogOffActivity;
import com.cydalin.common.network.VerifyType;

import app.billing.DeleteAccountCallback;
import app.billing.UserInfoRepository;
import app.databinding.VerificationBinding;
import app.net.api.AccountApi;
import app.util.ClickThrottle;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class LogOffConfirmClickListener implements View.OnClickListener {
    public LogOffConfirmClickListener(VerificationBinding verificationBinding, LogOffActivity logOffActivity) {
        this.binding = verificationBinding;
        this.activity = logOffActivity;
    }

    public final VerificationBinding binding;
    public final LogOffActivity activity;

    @Override
    public final void onClick(View view) {
        VerificationBinding verificationBinding = binding;
        LogOffActivity logOffActivity = activity;
        int defaultId = LogOffActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(verificationBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(logOffActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        String verifyCode = verificationBinding.codeInput.getVerifyCode();
        // A null code or an unset verifyTarget ends the tap quietly, with no request and no
        // message.
        if (verifyCode != null) {
            Pair verifyTarget = logOffActivity.verifyTarget;
            if (verifyTarget != null) {
                UserInfoRepository userInfoRepository = UserInfoRepository.Companion.getInstance();
                VerifyType verifyType = (VerifyType) verifyTarget.getFirst();
                Object second = verifyTarget.getSecond();
                // The second element must hold the terminal string; a null there throws before any
                // request is built.
                Intrinsics.checkNotNull(second);
                String verifyTerminalId = (String) second;
                LogOffCallback callback = new LogOffCallback(logOffActivity);
                Objects.requireNonNull(userInfoRepository);
                Intrinsics.checkNotNullParameter(verifyType, "verifyType");
                Intrinsics.checkNotNullParameter(verifyTerminalId, "verifyTerminalId");
                Intrinsics.checkNotNullParameter(verifyCode, "captcha");
                Intrinsics.checkNotNullParameter(callback, "callback");
                // Any type other than EMAIL is sent under "mobile". For example, an EMAIL target
                // with value v and code 1234 yields {"email": v, "captcha": "1234"}.
                String terminalKey = verifyType == VerifyType.EMAIL ? "email" : "mobile";
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(terminalKey, verifyTerminalId);
                jsonObject.addProperty("captcha", verifyCode);
                AccountApi accountApi = userInfoRepository.userService;
                if (accountApi != null) {
                    // The call is asynchronous; its outcome reaches the activity only through the
                    // callback chain, not through this method.
                    accountApi.deleteAccount(jsonObject).enqueue(new DeleteAccountCallback(callback));
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
