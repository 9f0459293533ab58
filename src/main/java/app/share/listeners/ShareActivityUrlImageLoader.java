package app.share.listeners;

import android.widget.ImageView;

import com.jalvono.photo.preview.interfaces.ImageLoader;
import com.bumptech.glide.Glide;

/**
 * A shared, stateless preview loader that casts each source to a String and has Glide load it
 * straight into the target ImageView, with no transformation applied.
 */
public final class ShareActivityUrlImageLoader implements ImageLoader {
    public static final ShareActivityUrlImageLoader INSTANCE = new ShareActivityUrlImageLoader();

    @Override
    public final void onLoadImage(int i, Object obj, ImageView iv) {
        Glide.with(iv).load((String) obj).into(iv);
    }
}
