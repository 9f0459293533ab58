/*
 * Receives a preloaded drawable, records it in the fragment's shared data, and forwards it to the
 * listener registered there, if any.
 */
package app.photo.preview.listeners;

import android.graphics.drawable.Drawable;

import com.jalvono.photo.preview.PreloadImageView;
import com.jalvono.photo.preview.PreviewDialogFragment;
import com.jalvono.photo.preview.ShareData;

public final class PreLoadDrawableForwarder implements PreloadImageView.DrawableLoadListener {
    public final PreviewDialogFragment fragment;

    @Override
    public final void onLoad(Drawable preLoadDrawable) {
        // The drawable is stored before forwarding, so the listener already sees
        // mShareData.preLoadDrawable set when it is called. With a null listener, the drawable is
        // only stored.
        ShareData mShareData = this.fragment.mShareData;
        mShareData.preLoadDrawable = preLoadDrawable;
        PreloadImageView.DrawableLoadListener preDrawableLoadListener = mShareData.preDrawableLoadListener;
        if (preDrawableLoadListener != null) {
            preDrawableLoadListener.onLoad(preLoadDrawable);
        }
    }

    public PreLoadDrawableForwarder(PreviewDialogFragment fragmentParam) {
        this.fragment = fragmentParam;
    }
}
