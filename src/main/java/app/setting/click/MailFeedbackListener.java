/*
 * Opens mail feedback from the settings screen. A throttled tap tracks "Setting_mailFeedback",
 * then starts a chooser for a SENDTO intent with a mailto Uri, titled with the
 * str_choose_email_app string. A rejected tap is only reported to autotracking.
 */
package app.setting.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.setting.SettingActivity;

import org.json.JSONException;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;
import com.cydalin.aigc.R;

public final class MailFeedbackListener implements View.OnClickListener {
    public final SettingActivity activity;

    public MailFeedbackListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        int defaultViewId = SettingActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("Setting_mailFeedback", "eventName");
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("Setting_mailFeedback");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // SENDTO with a mailto data Uri matches only apps that handle mailto, so the chooser lists
        // mail clients rather than every share target.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:help@contact.example"));
        // Wrapping the intent in createChooser shows the picker on every tap instead of reusing a
        // remembered default app.
        settingActivity.startActivity(Intent.createChooser(intent, settingActivity.getResources().getString(R.string.str_choose_email_app)));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
