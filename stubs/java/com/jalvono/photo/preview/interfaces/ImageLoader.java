// Stand-in for the photo-preview library's ImageLoader (the library is not served on Maven Central):
// loads one source into the page's image view.
package com.jalvono.photo.preview.interfaces;

import android.widget.ImageView;

public interface ImageLoader {
    void onLoadImage(int position, Object source, ImageView imageView);
}
