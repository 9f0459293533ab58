/*
 * Opens the privacy policy in the in-app web page when the About Us privacy item is tapped. After
 * ClickThrottle accepts the tap, the AboutUs_privacy event is recorded. An ARouter request to
 * /home2/webActivity is built, with the policy address under "http" and the privacy_policy string
 * as the "text" title, and launched from the top activity. Throttled taps only reach the
 * auto-track helper.
 */
package app.setting.click;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.R;
import com.cydalin.aigc.pages.setting.AboutUsActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class AboutUsPrivacyClickListener implements View.OnClickListener {
    public AboutUsPrivacyClickListener(AboutUsActivity aboutUsActivity) {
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
        Intrinsics.checkNotNullParameter("AboutUs_privacy", "eventName");
        try {
            // keeps the checked JSONException catch below legal
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("AboutUs_privacy");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String title = aboutUsActivity.getString(R.string.privacy_policy);
        String url = "https://www.studio.example/privacy.html";
        Intrinsics.checkNotNullParameter(url, "url");
        // The literal is passed directly; the url local above feeds only the null check.
        Postcard postcard = ARouter.getInstance().build("/home2/webActivity").withString("http", "https://www.studio.example/privacy.html");
        if (title != null) {
            postcard.withString("text", title);
        }
        // Uses ActivityUtils' top activity as the navigation context rather than the stored
        // activity.
        postcard.navigation(ActivityUtils.getTopActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
