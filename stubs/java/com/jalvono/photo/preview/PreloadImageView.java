// Stand-in for the photo-preview library's PreloadImageView (the library is not served on Maven
// Central): an image view that tells its listener when a drawable arrives.
package com.jalvono.photo.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PreloadImageView extends ImageView {
    private DrawableLoadListener drawableLoadListener;

    public PreloadImageView(Context context) {
        super(context);
    }

    public PreloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableLoadListener(DrawableLoadListener listener) {
        drawableLoadListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null && drawableLoadListener != null) drawableLoadListener.onLoad(drawable);
    }

    public interface DrawableLoadListener {
        void onLoad(Drawable drawable);
    }
}
