package app.photo.preview.listeners;

import com.jalvono.photo.preview.PhotoPreviewHelper$2;

/**
 * Nothing happens at construction; the mask is shown only when run() is invoked.
 */
public final class ThumbnailMaskRunnable implements Runnable {
    public final PhotoPreviewHelper$2 helper;

    @Override
    public final void run() {
        // Shows the thumbnail mask on the helper that owns the callback
        this.helper.this$0.showThumbnailViewMask(true);
    }

    public ThumbnailMaskRunnable(PhotoPreviewHelper$2 helperParam) {
        this.helper = helperParam;
    }
}
