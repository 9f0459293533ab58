package app.demo;

import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import test.CropTestActivity;
import com.alibaba.android.arouter.launcher.ARouter;

// 挑选図片结果回调
public final class CropPickResultCallback implements ActivityResultCallback<Uri> {

    public final CropTestActivity activity;

    public CropPickResultCallback(CropTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        Log.d("CropTestActivity", "pick photo uri: " + uri + " \n abs path: " + (uri != null ? uri.getPath() : null));
        // A null result is logged, then dropped. Otherwise the crop page gets the uri as a string
        // and the activity's current cropSize, under request code 789.
        if (uri != null) {
            ARouter.getInstance().build("/crop/CropActivity").withString("img_uri", uri.toString())
                    .withParcelable("aspect_ratio", this.activity.getCropSize()).navigation(this.activity, 789);
        }
    }
}
