/*
 * Binds a title row with a ConstraintLayout root, a cover image and a name text. inflate creates
 * the layout, optionally adds it to a parent, then looks up the two children and either builds the
 * binding or throws for the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalin.aigc.R;

public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  // Names the callers read; each holds one of the constructor's views.
  public final ConstraintLayout container;

  /**
   * container is set to the same object as rootView, so the two fields are interchangeable.
   */
  public ItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.container = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params from the
    // parent, while the add itself stays under the caller's flag.
    View view = inflater.inflate(R.layout.item_title, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    // Each id is stored before its lookup, so the message after the block names whichever view was
    // null.
    missingId: {
      id = R.id.cover;
      ImageView image = view.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView title = view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemTitleBinding((ConstraintLayout) view, image, title);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
