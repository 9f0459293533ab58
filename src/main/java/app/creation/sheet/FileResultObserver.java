/*
 * Activity-result callback for a capture request. When the result is true and the fragment holds a
 * capture path, the file at that path is passed to the fragment as a file Uri. Otherwise nothing
 * happens.
 */
package app.creation.sheet;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;

import java.io.File;

public final class FileResultObserver implements ActivityResultCallback<Boolean> {
    public final StickPaintEditFragment fragment;

    @Override
    public final void onActivityResult(Boolean result) {
        if (result) {
            String capturePath = fragment.capturePath;
            if (capturePath != null) {
                fragment.onPhotoSelected(Uri.fromFile(new File(capturePath)));
            }
        }
    }

    public FileResultObserver(StickPaintEditFragment fragment) {
        this.fragment = fragment;
    }
}
