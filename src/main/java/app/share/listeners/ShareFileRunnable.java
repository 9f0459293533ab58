/*
 * Finishes a save-or-share step for one file path. When the activity's isSharing flag is set, the
 * file goes to a system share chooser as an image stream. Otherwise only a saved-locally toast
 * appears.
 */
package app.share.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.widget.Toast;

import com.cydalin.aigc.pages.share.ShareActivity;

import app.util.ActivityUtils2;
import app.util.ToastUtils;

import java.io.File;
import com.cydalin.aigc.R;

public final class ShareFileRunnable implements Runnable {
    public final ShareActivity shareActivity;
    public final String $filePath;

    public ShareFileRunnable(ShareActivity shareActivity, String str) {
        this.shareActivity = shareActivity;
        this.$filePath = str;
    }

    @Override
    public final void run() {
        ShareActivity shareActivity = this.shareActivity;
        String str = this.$filePath;
        // isSharing is read when the runnable runs, not when it was created.
        if (shareActivity.isSharing) {
            // A null path while sharing shows a short toast instead of opening the chooser.
            if (str != null) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
                // ActivityUtils2.fileToUri turns the path into the Uri sent as EXTRA_STREAM.
                Uri uri = ActivityUtils2.fileToUri(new File(str));
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", uri);
                shareActivity.startActivity(Intent.createChooser(intent, "分享"));
            } else {
                Toast.makeText(shareActivity, "文件不存在，请重新选择", 0).show();
            }
        } else {
            // The not-sharing path only confirms the local save; the file path is not used.
            ToastUtils.showToastRes(shareActivity, R.string.str_save_local_success);
        }
    }
}
