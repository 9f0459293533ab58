package app.setting.click;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydalin.aigc.pages.setting.SettingActivity;
import com.cydalin.common.login.LoginManager;
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;

import app.util.ClickThrottle;

/**
 * Settings item two, membership: the subscribe page when logged in, otherwise login first, as the
 * VIP row of the settings popup (SettingDialog) does.
 */
public final class SettingItemListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingItemListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickThrottle.tryClick()) {
            return;
        }
        if (WsLoginCenterLauncher.Companion.getInstance().isLogin()) {
            ARouter.getInstance().build("/subscribe/SubscribeActivity").navigation(activity);
        } else {
            LoginManager.Companion.getInstance().login(activity);
        }
    }
}
