/*
 * Holds typed references for a layout with a cover image, a RatioImageView, an overlay view, and
 * title and description texts under a ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.views.RatioImageView;

public final class RatioImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RatioImageView ratioImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView titleText;

  /**
   * Every argument apart from the root goes into the field with the matching name. overlay comes
   * before descText in the argument list, while the fields declare descText first, so positional
   * callers must follow the parameters.
   */
  public RatioImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull RatioImageView ratioImage, @NonNull View overlay, @NonNull TextView descText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cover = cover;
    this.ratioImage = ratioImage;
    this.overlay = overlay;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
