package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an option row. The root may be any View, so bind casts nothing and never throws
 * ClassCastException.
 */
public final class OptionRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  public OptionRowBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull TextView textView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Finds the four child views under rootView. The first one missing raises NullPointerException
   * naming its resource.
   */
  @NonNull
  public static OptionRowBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the message after the block names the view not found.
    int id;
    missingId: {
      id = 2131361904;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362305;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362833;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362919;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is passed through unchanged as the root, whatever its type.
      return new OptionRowBinding(rootView, divider, icon, textView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
