package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

/**
 * Binding with a ConstraintLayout root holding a framed image, its preview button and its selection frame.
 */
public final class FramedImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View previewView;

  @NonNull
  public final View selectFrame;

  /**
   * previewView and selectFrame are plain Views, so swapping them here still compiles.
   */
  public FramedImageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView image, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.frame = frame;
    this.imageView = image;
    this.previewView = topDivider;
    this.selectFrame = bottomDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FramedImageBinding bind(View rootView) {
    return new FramedImageBinding((ConstraintLayout) rootView, require(rootView, R.id.frame),
      require(rootView, R.id.image_view), require(rootView, R.id.preview_view),
      require(rootView, R.id.select_frame));
  }
}
