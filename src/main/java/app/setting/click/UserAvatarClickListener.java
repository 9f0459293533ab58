package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;
import com.cydalin.aigc.pages.setting.UserInfoActivity;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import androidx.activity.result.ActivityResultLauncher;

public final class UserAvatarClickListener implements View.OnClickListener {
    public UserAvatarClickListener(ActivityResultLauncher pickLauncher) {
        this.launcher = pickLauncher;
    }

    public final ActivityResultLauncher launcher;

    @Override
    public final void onClick(View view) {
        ActivityResultLauncher pickerLauncher = launcher;
        int defaultId = UserInfoActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(pickerLauncher, "$picturePickerLauncher");
        // Throttled taps neither record the event nor open the picker.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("UserPage_avatar", "eventName");
        try {
            // keeps the checked JSONException catch below legal
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("UserPage_avatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The picker (GetContent, any image) opens only for a logged-in session. Otherwise the tap just
        // records the event.
        if (WsLoginCenterLauncher.Companion.getInstance().isLogin()) {
            pickerLauncher.launch("image/*", null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
