// Stand-in for the photo-preview library's IFindThumbnailView (the library is not served on Maven
// Central): the on-screen thumbnail of an image, or null.
package com.jalvono.photo.preview.interfaces;

import android.view.View;

public interface IFindThumbnailView {
    View findView(int position);
}
