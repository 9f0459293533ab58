/*
 * Opens a preview of the first result image of ShareActivity. The preview animates from the
 * preview image view of the picture info's paint-config binding and loads its source through
 * ShareActivityUrlImageLoader.
 */
package app.share.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jalvono.photo.preview.PhotoPreview;
import com.cydalin.aigc.pages.share.ShareActivity;
import com.cydalin.aigc.R;

public final class ShareActivityPreviewClickListener implements View.OnClickListener {
    public final ShareActivity shareActivity;

    public ShareActivityPreviewClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        // The only source is the first entry of result.getImages(), and CollectionsKt.first throws
        // on an empty list. The 200 ms values set the delay before progress shows and the
        // animation length, and the corner radius is the dp_4 dimension in pixels.
        PhotoPreview build = PhotoPreview.with(this.shareActivity)
                .delayShowProgressTime(200L)
                .shapeTransformType(1)
                .shapeCornerRadius(shareActivity.getResources().getDimensionPixelSize(R.dimen.dp_4))
                .imageLoader(ShareActivityUrlImageLoader.INSTANCE).sources(new Object[]{kotlin.collections.CollectionsKt.first(shareActivity.result.getImages())}).animDuration(200L).build();
        // The view passed to show is the one the preview opens from.
        build.show(shareActivity.getBinding().pictureInfo.getMPaintConfigBinding().previewImage);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
