/*
 * Routes a tap on the About Us banner to the subscription flow. Once ClickThrottle accepts the
 * tap, the AboutUs_banner event is recorded. A logged-in user is then sent through ARouter to
 * /subscribe/SubscribeActivity from the stored activity. Anyone else gets the login flow started
 * on that activity instead. Throttled taps are only tracked.
 */
package app.setting.click;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;
import com.cydalin.aigc.pages.setting.AboutUsActivity;
import com.cydalin.common.login.LoginManager;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class AboutUsBannerClickListener implements View.OnClickListener {
    public AboutUsBannerClickListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    public final AboutUsActivity activity;

    @Override
    public final void onClick(View view) {
        AboutUsActivity aboutUsActivity = activity;
        int defaultId = AboutUsActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(aboutUsActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("AboutUs_banner", "eventName");
        try {
            // keeps the checked JSONException catch below legal
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("AboutUs_banner");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Login state is read at tap time, so logging in or out changes the next tap's destination
        // without rebuilding the listener.
        if (WsLoginCenterLauncher.Companion.getInstance().isLogin()) {
            ARouter.getInstance().build("/subscribe/SubscribeActivity").navigation(aboutUsActivity);
        } else {
            LoginManager.Companion.getInstance().login(aboutUsActivity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
