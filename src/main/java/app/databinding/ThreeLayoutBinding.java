package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ConstraintBinding;

/**
 * Binding for a layout with a ConstraintLayout root. The include field is itself a binding for a
 * nested layout, not a view.
 */
public final class ThreeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintBinding include;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional and several share a type, so passing two ConstraintLayouts,
   * ImageViews or TextViews in the wrong order still compiles and binds the wrong views.
   */
  public ThreeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout content, @NonNull ImageView icon, @NonNull ImageView extraIcon,
      @NonNull ConstraintBinding include, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView extraText) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.icon = icon;
    this.include = include;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
