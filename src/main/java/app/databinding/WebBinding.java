/*
 * Wraps a ConstraintLayout root holding a WebView; inflate builds the layout without a parent, and
 * bind fetches the WebView by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class WebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  public WebBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root has no parent layout params until a caller adds it to a
   * container.
   */
  public static WebBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.web, null, false));
  }

  /**
   * The cast to ConstraintLayout fails with ClassCastException if the layout's root has another
   * type.
   */
  public static WebBinding bind(View rootView) {
    return new WebBinding((ConstraintLayout) rootView, require(rootView, R.id.web_view));
  }
}
