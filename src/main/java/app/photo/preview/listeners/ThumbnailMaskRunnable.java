/*
 * Captures a PhotoPreviewHelper so that a later run passes true to its showThumbnailViewMask.
 */
package app.photo.preview.listeners;

import com.jalvono.photo.preview.PhotoPreviewHelper;

public final class ThumbnailMaskRunnable implements Runnable {
    public final PhotoPreviewHelper helper;

    @Override
    public final void run() {
        // Shows the thumbnail mask through the helper
        this.helper.showThumbnailViewMask(true);
    }

    public ThumbnailMaskRunnable(PhotoPreviewHelper helperParam) {
        this.helper = helperParam;
    }
}
