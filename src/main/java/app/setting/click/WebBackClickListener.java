/*
 * Handles the web page's back control. Once ClickThrottle accepts the tap, it calls onBackPressed
 * on the stored web activity. Every tap, accepted or throttled, is passed to the auto-track
 * helper.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.WebActivity;
import com.cydalin.common.base.BaseActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class WebBackClickListener implements View.OnClickListener {
    public WebBackClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    public final WebActivity activity;

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = activity;
        WebActivity.Companion companion = WebActivity.Companion;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Going back is left to the activity's own onBackPressed handling.
        baseActivity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
