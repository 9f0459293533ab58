/*
 * Receives the result of an image pick for the user info screen. When a Uri came back, it opens
 * "/crop/CropActivity" with that Uri as a string and a 1:1 aspect ratio, for a result under
 * request code 10002.
 */
package app.setting.click;

import android.graphics.Point;
import android.net.Uri;

import com.cydalin.aigc.pages.setting.UserInfoActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResultCallback;

public final class AvatarPickCallback implements ActivityResultCallback {
    public final UserInfoActivity activity;

    public AvatarPickCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        UserInfoActivity userInfoActivity = this.activity;
        Uri it = (Uri) obj;
        int defaultViewId = UserInfoActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(userInfoActivity, "this$0");
        // A null Uri ends the callback with no navigation, so the crop screen only ever receives a
        // real Uri.
        if (it != null) {
            ARouter.getInstance().build("/crop/CropActivity").withString("img_uri", it.toString()).withParcelable("aspect_ratio", new Point(1, 1)).navigation(userInfoActivity, 10002);
        }
    }
}
