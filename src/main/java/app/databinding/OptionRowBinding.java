/*
 * Binds an option row whose root may be any View: a divider, an icon, a title text and an end
 * text. bind checks four ids in order and throws on the first missing one, naming it by resource
 * name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cydalin.aigc.R;

public final class OptionRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  /**
   * The textView argument, found under tv_end, is not stored. rootView keeps its plain View type
   * and is never cast.
   */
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

  @NonNull
  public static OptionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // tv_end must be present for bind to succeed, even though no field exposes it.
      id = R.id.tv_end;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new OptionRowBinding(rootView, divider, icon, textView, titleText);
    }
    // This is reached only by a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
