// Stand-in for the photo-preview library's ShareData (the library is not served on Maven Central): what
// one preview shows and how, shared by its dialog, pager and helper.
package com.jalvono.photo.preview;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.jalvono.photo.preview.interfaces.IFindThumbnailView;
import com.jalvono.photo.preview.interfaces.ImageLoader;
import java.util.Collections;
import java.util.List;

public class ShareData {
    public ImageLoader imageLoader;
    public List<?> sources = Collections.emptyList();
    public int defaultShowPosition;
    public int indicatorType;
    public long delayShowProgressTime;
    public View thumbnailView;
    public IFindThumbnailView findThumbnailView;
    public Drawable preLoadDrawable;
    public PreloadImageView.DrawableLoadListener preDrawableLoadListener;
}
