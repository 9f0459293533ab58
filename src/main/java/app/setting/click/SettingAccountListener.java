/*
 * Routes the settings account entry by login state. After a throttled tap tracks
 * "Setting_account", a logged-in user goes to "/home2/safeaccount" via ARouter and anyone else is
 * sent to the login flow through LoginManager. A rejected tap is only reported to autotracking.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;
import com.cydalin.aigc.pages.setting.SettingActivity;
import com.cydalin.common.login.LoginManager;

import org.json.JSONException;

import app.util.ClickThrottle;
import com.alibaba.android.arouter.launcher.ARouter;
import kotlin.jvm.internal.Intrinsics;

public final class SettingAccountListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingAccountListener(SettingActivity settingActivity) {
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
        Intrinsics.checkNotNullParameter("Setting_account", "eventName");
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("Setting_account");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Login state is read on every tap, so a user who logs in and comes back reaches the
        // account screen on the next tap without this listener being rebuilt.
        if (WsLoginCenterLauncher.Companion.getInstance().isLogin()) {
            ARouter.getInstance().build("/home2/safeaccount").navigation(settingActivity);
        } else {
            LoginManager.Companion companion = LoginManager.Companion;
            // The settings activity is passed so that login starts from it; this listener does not
            // open the account screen after login.
            LoginManager.Companion.getInstance().login(settingActivity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
