/*
 * Back button of the settings screen. When ClickThrottle accepts the tap it calls
 * SettingActivity.onBackPressed; a rejected tap is only reported to autotracking.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.SettingActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class SettingBackListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        int defaultViewId = SettingActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        // Both branches end in the autotrack call, so the click is recorded once whether or not it
        // was throttled.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            settingActivity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
