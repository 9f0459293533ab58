/*
 * A shared, stateless preview loader that shows a source already held in memory; each source
 * object must be a Bitmap or the cast throws.
 */
package app.share.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalvono.photo.preview.interfaces.ImageLoader;

public final class BitmapImageLoader implements ImageLoader {
    public static final BitmapImageLoader INSTANCE = new BitmapImageLoader();

    @Override
    public final void onLoadImage(int i, Object obj, ImageView iv) {
        iv.setImageBitmap((Bitmap) obj);
    }
}
