// Stand-in for the photo-preview library's PhotoPreview (the library is not served on Maven Central):
// the builder of a full-screen preview of the given images, opening at defaultShowPosition. The shape
// transform, corner radius and animation duration are accepted; the stand-in does not animate.
package com.jalvono.photo.preview;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.jalvono.photo.preview.interfaces.IFindThumbnailView;
import com.jalvono.photo.preview.interfaces.ImageLoader;
import java.util.Arrays;
import java.util.List;

public class PhotoPreview {
    private final FragmentActivity activity;
    private final ShareData shareData;

    private PhotoPreview(FragmentActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    public void show(View thumbnailView) {
        shareData.thumbnailView = thumbnailView;
        new PreviewDialogFragment().show(activity, shareData);
    }

    public void show(IFindThumbnailView findThumbnailView) {
        shareData.findThumbnailView = findThumbnailView;
        new PreviewDialogFragment().show(activity, shareData);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final ShareData shareData = new ShareData();

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder indicatorType(int indicatorType) {
            shareData.indicatorType = indicatorType;
            return this;
        }

        public Builder delayShowProgressTime(long delay) {
            shareData.delayShowProgressTime = delay;
            return this;
        }

        public Builder shapeTransformType(int shapeTransformType) {
            return this;
        }

        public Builder shapeCornerRadius(int radius) {
            return this;
        }

        public Builder animDuration(long duration) {
            return this;
        }

        public Builder imageLoader(ImageLoader imageLoader) {
            shareData.imageLoader = imageLoader;
            return this;
        }

        public Builder sources(Object... sources) {
            shareData.sources = Arrays.asList(sources);
            return this;
        }

        public Builder sources(List<?> sources) {
            shareData.sources = sources;
            return this;
        }

        public Builder defaultShowPosition(int position) {
            shareData.defaultShowPosition = position;
            return this;
        }

        public PhotoPreview build() {
            return new PhotoPreview(activity, shareData);
        }
    }
}
