/*
 * Binds a title and subtitle pair in a LinearLayout container under a ConstraintLayout root.
 * inflate creates the layout against an optional parent, attaches it when asked, and hands the
 * root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The container argument is passed in by bind but not stored.
   */
  public TextPairBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is used only for layout params unless attachToParent is true, which then needs a
   * non-null parent, since addView is called directly.
   */
  public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextPairBinding bind(View rootView) {
    return new TextPairBinding((ConstraintLayout) rootView, require(rootView, R.id.container),
      require(rootView, R.id.subtitle_text), require(rootView, R.id.title_text));
  }
}
