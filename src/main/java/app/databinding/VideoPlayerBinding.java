/*
 * Holds the views of a video player card rooted in a ConstraintLayout. The constructor takes six
 * children, stores five under generic names, and exposes the play icon twice more under names
 * callers read.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VideoPlayerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView imageTwo;

    public final ImageView imageOne;

    public final FrameLayout frame;

    public final RelativeLayout overlay;

    public final TextureView textureView;

    // Names the callers read; each holds one of the constructor's views.
    public final ImageView cover;

    public final ImageView progressBar;

    /**
     * coverImage is accepted but not stored. cover and progressBar both alias playIcon, the same
     * view as imageTwo, so cover does not hold coverImage.
     */
    public VideoPlayerBinding(ConstraintLayout rootView, RelativeLayout controlContainer,
            FrameLayout videoContainer, ImageView coverImage, ImageView thumbnailImage,
            ImageView playIcon, TextureView textureView) {
        this.root = rootView;
        this.overlay = controlContainer;
        this.frame = videoContainer;
        this.imageOne = thumbnailImage;
        this.imageTwo = playIcon;
        this.textureView = textureView;
        this.cover = playIcon;
        this.progressBar = playIcon;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
