package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;
import com.cydalin.aigc.R;

/**
 * Binding for a layout whose root is a single TextView.
 */
public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public TextOnlyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent, so its layout params are generated for the root.
    View view = inflater.inflate(R.layout.text_only, parent, false);
    // attach the root to the parent when asked
    if (attachToParent) {
      parent.addView(view);
    }
    Objects.requireNonNull(view, "rootView");
    // Throws ClassCastException if the root is not a TextView.
    return new TextOnlyBinding((TextView) view);
  }
}
