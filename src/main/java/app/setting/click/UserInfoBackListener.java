/*
 * Back button of the user info screen. A tap that passes ClickThrottle calls the activity's
 * onBackPressed; a throttled tap only reports the view to autotracking.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.UserInfoActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoBackListener implements View.OnClickListener {
    public final UserInfoActivity activity;

    public UserInfoBackListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        UserInfoActivity userInfoActivity = this.activity;
        int defaultViewId = UserInfoActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(userInfoActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // Runs whatever back handling UserInfoActivity applies, the same path as the system
            // back key.
            userInfoActivity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
