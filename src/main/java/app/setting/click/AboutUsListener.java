/*
 * Handles a tap on the settings screen's about entry. When ClickThrottle accepts the tap, it
 * records the "Setting_aboutUs" analytics event and routes to "/home2/aboutUsAct" through ARouter,
 * using the held SettingActivity as the navigation context.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.setting.SettingActivity;

import org.json.JSONException;

import app.util.ClickThrottle;
import com.alibaba.android.arouter.launcher.ARouter;
import kotlin.jvm.internal.Intrinsics;

public final class AboutUsListener implements View.OnClickListener {
    public final SettingActivity activity;

    public AboutUsListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        int defaultViewId = SettingActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        // When ClickThrottle rejects the click, nothing else runs, but the autotrack hook still
        // receives the view, so the click is reported on every path.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("Setting_aboutUs", "eventName");
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("Setting_aboutUs");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // A JSONException from tracking is only printed, so this navigation still happens after a
        // tracking failure.
        ARouter.getInstance().build("/home2/aboutUsAct").navigation(settingActivity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
