/*
 * Opens the product website in the in-app web page. The listener is stateless and shared through
 * the INSTANCE singleton. After a ClickThrottle-accepted tap, it routes to /home2/webActivity with
 * the address under "http" and no "text" title extra, navigating from the top activity.
 */
package app.setting.click;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.AboutUsActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class AboutUsWebsiteClickListener implements View.OnClickListener {
    public AboutUsWebsiteClickListener() {
    }

    /**
     * Holds no fields, so one shared instance can serve any number of views.
     */
    public static final AboutUsWebsiteClickListener INSTANCE = new AboutUsWebsiteClickListener();

    @Override
    public final void onClick(View view) {
        int defaultId = AboutUsActivity.DEFAULT_ID;
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        String url = "https://aigc.studio.example/";
        Intrinsics.checkNotNullParameter(url, "url");
        ARouter.getInstance().build("/home2/webActivity").withString("http", "https://aigc.studio.example/").navigation(ActivityUtils.getTopActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
