/*
 * Binds a layout of body, header and content ConstraintLayouts with an icon, a title, and an
 * included sub-layout wrapped in ConstraintBinding. inflate builds it with no parent; bind
 * resolves nine ids and builds the nested binding from the included view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;
import app.ui.binding.ConstraintBinding;

import static app.databinding.BindingViews.require;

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

  // Names the callers read; each holds one of the constructor's views.
  public final ConstraintLayout clContentRoot;

  /**
   * content, found under cl_content_root, is exposed only as clContentRoot. extraIcon, text and
   * extraText are passed in by bind but not stored.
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
    this.clContentRoot = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ThreeLayoutBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.three_layout, null, false));
  }

  /**
   * The view under include is cast to ConstraintLayout before it is wrapped, so that included
   * layout's root must be a ConstraintLayout or bind fails with ClassCastException.
   */
  public static ThreeLayoutBinding bind(View rootView) {
    return new ThreeLayoutBinding((ConstraintLayout) rootView, require(rootView, R.id.body),
      require(rootView, R.id.header), require(rootView, R.id.cl_content_root),
      require(rootView, R.id.icon), require(rootView, R.id.extra_icon),
      new ConstraintBinding((ConstraintLayout) require(rootView, R.id.include)),
      require(rootView, R.id.text), require(rootView, R.id.title),
      require(rootView, R.id.extra_text));
  }
}
