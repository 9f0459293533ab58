/*
 * Opens the name editor on the user info screen. A throttled tap tracks "UserPage_name", makes the
 * name edit root visible and runs a 200 ms animation that slides the main image out to the left
 * while the editor slides in from the right. UserInfoAnimatorListener, given the activity, is
 * notified of the animation's lifecycle.
 */
package app.setting.click;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.setting.UserInfoActivity;

import org.json.JSONException;

import app.util.ClickThrottle;
import app.util.IntDefaults;
import kotlin.jvm.internal.Intrinsics;

public final class UserNameListener implements View.OnClickListener {
    public final UserInfoActivity activity;

    public UserNameListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        UserInfoActivity userInfoActivity = this.activity;
        int defaultViewId = UserInfoActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(userInfoActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("UserPage_name", "eventName");
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("UserPage_name");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // The main image slides left by IntDefaults.screenWidth while the editor slides in from the
        // right by the same distance.
        ObjectAnimator homeAnim = ObjectAnimator.ofFloat(userInfoActivity.getMainBinding().imageView, "translationX", 0.0F, -(float) IntDefaults.screenWidth);
        // The editor is made visible before the animation starts, so it is drawn during the whole
        // slide.
        userInfoActivity.getNameEditBinding().getRoot().setVisibility(View.VISIBLE);
        // Both animators cover the same distance: with a screen width of 1080 pixels, the image
        // moves from 0 to -1080 while the editor moves from 1080 to 0, so the two stay edge to
        // edge.
        ObjectAnimator nextAnim = ObjectAnimator.ofFloat(userInfoActivity.getNameEditBinding().getRoot(), "translationX", IntDefaults.screenWidth, 0.0F);
        AnimatorSet set = new AnimatorSet();
        // A duration set on the AnimatorSet applies to every child animator, so both slides take
        // 200 ms together.
        set.setDuration(200L);
        set.playTogether(nextAnim, homeAnim);
        set.addListener(new UserInfoAnimatorListener(userInfoActivity));
        set.start();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
