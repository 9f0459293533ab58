/*
 * Closes the About Us screen when its back control is tapped. The tap passes through ClickThrottle
 * first, so only accepted taps call onBackPressed on the stored activity. Every tap, accepted or
 * not, is reported to the auto-track helper.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.AboutUsActivity;
import com.cydalin.common.base.BaseActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class AboutUsBackClickListener implements View.OnClickListener {
    public AboutUsBackClickListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    public final AboutUsActivity activity;

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = activity;
        int defaultId = AboutUsActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        baseActivity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
