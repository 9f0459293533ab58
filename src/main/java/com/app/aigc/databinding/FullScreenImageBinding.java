/*
 * Keeps references to the full-screen preview's views, so the popup reaches them by field. The
 * constructor only stores the views it is given and does no lookup of its own.
 */
package com.app.aigc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydelor.ui.scaledview.ScaledImageView;

/**
 * Binding for full_screen_image, as PreViewPopupWindow builds it: the close button and the zoomable image.
 */
public final class FullScreenImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ScaledImageView ivPreview;

  public FullScreenImageBinding(@NonNull RelativeLayout root, @NonNull ImageView ivClose,
      @NonNull ScaledImageView ivPreview, @NonNull ImageView secondImage,
      @NonNull RelativeLayout rootLayout) {
    this.root = root;
    this.ivClose = ivClose;
    this.ivPreview = ivPreview;
  }

  /**
   * Returns the first constructor argument, the RelativeLayout that the caller shows as the
   * content.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
