/*
 * Receives a boolean activity result and, when it is true, passes the path saved in the fragment's
 * lastPrompt to onPhotoSelected as a file Uri. A false result or a null path does nothing.
 */
package app.picture.fragment.listeners;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment;

import java.io.File;

public final class PermissionResultListener implements ActivityResultCallback<Boolean> {
    public final PictureFragment fragment;

    public PermissionResultListener(PictureFragment pictureFragment) {
        this.fragment = pictureFragment;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        PictureFragment pictureFragment = this.fragment;
        Boolean bool = (Boolean) result;
        int defaultIndex = PictureFragment.DEFAULT_INDEX;
        // Unboxing here means a null result would throw a NullPointerException.
        if (bool) {
            String photoPath = pictureFragment.lastPrompt;
            if (photoPath != null) {
                // Uri.fromFile gives a file-scheme Uri for the stored path, for example one ending
                // in capture/123456.jpg.
                pictureFragment.onPhotoSelected(Uri.fromFile(new File(photoPath)));
            }
        }
    }
}
