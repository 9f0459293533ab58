/*
 * Handles a click that starts a capture into a fresh file under the app's files directory. It
 * builds a timestamped path and stores it on the fragment in lastPrompt, creates the folder, then
 * launches photoPickerLauncher with a Uri for that file. The stored path is the shared state that
 * a later result handler reads, so it is set before anything is launched.
 */
package app.picture.fragment.listeners;

import app.util.ActivityUtils2;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment;

import java.io.File;

import app.util.ClickThrottle;

public final class CameraCaptureClickListener implements View.OnClickListener {
    public final PictureFragment fragment;

    public CameraCaptureClickListener(PictureFragment pictureFragment) {
        this.fragment = pictureFragment;
    }

    @Override
    public final void onClick(View view) {
        PictureFragment pictureFragment = this.fragment;
        int defaultIndex = PictureFragment.DEFAULT_INDEX;
        // When ClickThrottle refuses the click, nothing is launched and the click is only reported
        // to auto-tracking.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Example: with currentTimeMillis 123456 the path becomes <filesDir>/capture/123456.jpg,
        // and this string is kept in lastPrompt.
        pictureFragment.lastPrompt = view.getContext().getFilesDir().getAbsolutePath() + "/capture/" + System.currentTimeMillis() + ".jpg";
        String photoPath = pictureFragment.lastPrompt;
        File file = new File(photoPath);
        File parentFile = file.getParentFile();
        // mkdirs creates the capture folder on first use and leaves it alone if it already exists;
        // its boolean result is not checked.
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        Uri uri = ActivityUtils2.fileToUri(file);
        ActivityResultLauncher<Uri> launcher = pictureFragment.photoPickerLauncher;
        // With no launcher, the path is still stored and the export event is still tracked, but no
        // capture starts.
        if (launcher != null) {
            launcher.launch(uri, null);
        }
        SensorsDataAPI.sharedInstance().track("PicAIPage_camera_export");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
