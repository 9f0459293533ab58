/*
 * Forwards a tap on the user page's action control to UserInfoActivity.onActionClick, but only
 * when ClickThrottle accepts it. Rejected taps are just reported to the auto-track helper, which
 * every tap reaches.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.UserInfoActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoActionClickListener implements View.OnClickListener {
    public UserInfoActionClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    public final UserInfoActivity activity;

    @Override
    public final void onClick(View view) {
        UserInfoActivity userInfoActivity = activity;
        int defaultId = UserInfoActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(userInfoActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // What the action does is decided entirely by the activity.
        userInfoActivity.onActionClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
