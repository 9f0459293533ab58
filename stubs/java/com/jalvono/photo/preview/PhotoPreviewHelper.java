// Stand-in for the photo-preview library's PhotoPreviewHelper (the library is not served on Maven
// Central): hides the on-screen thumbnail of the image being previewed, and shows it again.
package com.jalvono.photo.preview;

import android.view.View;

public class PhotoPreviewHelper {
    private final ShareData shareData;
    private int position;
    private View maskedView;

    public PhotoPreviewHelper(ShareData shareData) {
        this.shareData = shareData;
        this.position = shareData.defaultShowPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The thumbnail: the one shown from for the start image, else the one the caller finds. */
    public View findThumbnailView(int position) {
        if (shareData.findThumbnailView != null) return shareData.findThumbnailView.findView(position);
        return position == shareData.defaultShowPosition ? shareData.thumbnailView : null;
    }

    public void showThumbnailViewMask(boolean show) {
        if (maskedView != null) {
            maskedView.setVisibility(View.VISIBLE);
            maskedView = null;
        }
        View view = show ? findThumbnailView(position) : null;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            maskedView = view;
        }
    }
}
