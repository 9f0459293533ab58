/*
 * On click, this starts the login flow, sends a user-center local broadcast, writes one entry to
 * the shared key-value store, and records the click, in that order.
 */
package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydelor.moblie.cydalin.login.WSLoginCenterBoosterParams;
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;
import com.cydelor.moblie.cydalin.login.utils.LocalBroadCastUtils;
import com.cydelor.moblie.cydalin.login.utils.SPUtils;

import app.storage.KeyValueStore;

import test.LoginTestActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginTestActivity activity;

    public LoginClickListener(LoginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WsLoginCenterLauncher.Companion.getInstance().launchLogin(this.activity, new WSLoginCenterBoosterParams(""));
        // The broadcast is sent on every click, with the activity as context and null as its last
        // argument.
        LocalBroadCastUtils.INSTANCE.sendUserCenterBroadCast(this.activity, "", null);
        KeyValueStore sp = SPUtils.INSTANCE.getSp();
        // getSp can return null. In that case the write is skipped, but the click is still
        // tracked.
        if (sp != null) {
            sp.putString("", "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
