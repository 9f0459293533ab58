/*
 * Receives the picked image uri, logs it with its path, and opens the inpaint edit page with it.
 */
package app.demo;

import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import test.InpaintTestActivity;
import com.alibaba.android.arouter.launcher.ARouter;

// 挑选図片结果回调
public final class InpaintPickResultCallback implements ActivityResultCallback<Uri> {

    public final InpaintTestActivity activity;

    public InpaintPickResultCallback(InpaintTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        Log.d("InpaintTestActivity", "pick photo uri: " + uri + " \n abs path: " + (uri != null ? uri.getPath() : null));
        // A null uri is only logged. Otherwise the uri string is sent as src_path under request
        // code 888, the same code the sample button uses. Unlike the sample, no mask_path is sent.
        if (uri != null) {
            ARouter.getInstance().build("/inpaint/InPaintEditActivity").withString("src_path", uri.toString())
                    .navigation(this.activity, 888);
        }
    }
}
