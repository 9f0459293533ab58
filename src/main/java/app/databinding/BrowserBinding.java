/*
 * Holds typed references to a layout whose root is a ConstraintLayout containing a Browser view
 * and an icon, so callers reach them without repeated lookups by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.views.Browser;

public final class BrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Browser browser;

  @NonNull
  public final ImageView icon;

  /**
   * The container argument is accepted but not kept, so callers must still pass a non-null
   * LinearLayout even though no field exposes it.
   */
  public BrowserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull Browser browser) {
    this.rootView = rootView;
    this.browser = browser;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
