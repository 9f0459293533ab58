package app.demo;

import android.net.Uri;
import android.util.Log;

import f.a.j.a;

import test.CropTestActivity;

// 挑选図片结果回调
public final class CropPickResultCallback implements a {

    public final CropTestActivity activity;

    public CropPickResultCallback(CropTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        Uri uri = (Uri) result;
        Log.d("CropTestActivity", "pick photo uri: " + uri + " \n abs path: " + (uri != null ? uri.getPath() : null));
        // A null result is logged, then dropped. Otherwise the crop page gets the uri as a string
        // and the activity's current aspectRatio, under request code 789.
        if (uri != null) {
            g.b.a.a.b.a.b().a("/crop/CropActivity").withString("img_uri", uri.toString())
                    .withParcelable("aspect_ratio", this.activity.aspectRatio).navigation(this.activity, 789);
        }
    }
}
