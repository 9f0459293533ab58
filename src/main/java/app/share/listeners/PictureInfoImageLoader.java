/*
 * A preview image loader that treats each source as a String location, loads it with Glide as a
 * Bitmap, and passes it through a PictureWatermarkTransformation built from the picture info view
 * and the target ImageView before showing it.
 */
package app.share.listeners;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvono.photo.preview.interfaces.ImageLoader;
import com.cydalin.aigc.pages.share.PictureInfoView;

public final class PictureInfoImageLoader implements ImageLoader {
    public final PictureInfoView pictureInfoView;

    public PictureInfoImageLoader(PictureInfoView pictureInfoView) {
        this.pictureInfoView = pictureInfoView;
    }

    @Override
    public final void onLoadImage(int i, Object obj, ImageView iv) {
        Glide.with(iv).asBitmap().load((String) obj).transform(new PictureWatermarkTransformation(this.pictureInfoView, iv)).into(iv);
    }
}
