/*
 * bind looks up nine ids under the row's root and hands them to the constructor, which stores four
 * of the status views under extra names with chained assignments. The root is kept private and
 * reached only through getRoot, uncast, so any view type can be the row root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

/**
 * Binding for theme_item (one row of the theme list). The adapter and the two row listeners call
 * the status views by different names; each name holds one of the layout's views.
 */
public final class ThemeItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public final View selectedBorder;

  public final ImageView iconView;

  public final ImageView ivItemThumb;

  public final ImageView overlayIcon;

  public final View layoutMask;

  public final ImageView ivDownload;

  public final ImageView ivFailed;

  public final ProgressBar progressView;

  public final TextView nameText;

  // Names the callers read; each holds one of the views above.
  public final View statusLayout;

  public final ImageView doneIcon;

  public final ImageView iconFour;

  public final ImageView downloadIcon;

  public final ImageView seekBarTwo;

  public final ProgressBar progressBar;

  public final ProgressBar iconThree;

  public ThemeItemBinding(@NonNull View rootView, View selectedBorder, ImageView iconView,
      ImageView ivItemThumb, ImageView overlayIcon, View layoutMask, ImageView ivDownload,
      ImageView ivFailed, ProgressBar progressView, TextView nameText) {
    this.rootView = rootView;
    this.selectedBorder = selectedBorder;
    this.iconView = iconView;
    this.ivItemThumb = ivItemThumb;
    this.overlayIcon = overlayIcon;
    // Each chained assignment sets several final fields to one value. statusLayout is layoutMask;
    // doneIcon and iconFour are ivDownload; downloadIcon and seekBarTwo are ivFailed; progressBar
    // and iconThree are progressView.
    this.layoutMask = statusLayout = layoutMask;
    this.ivDownload = doneIcon = iconFour = ivDownload;
    this.ivFailed = downloadIcon = seekBarTwo = ivFailed;
    this.progressView = progressBar = iconThree = progressView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ThemeItemBinding bind(View rootView) {
    // Only rootView is @NonNull. The other parameters carry no annotation, but require never
    // returns null, so a row built by bind has no null fields.
    return new ThemeItemBinding(rootView, require(rootView, R.id.selected_border),
      require(rootView, R.id.icon_view), require(rootView, R.id.iv_item_thumb),
      require(rootView, R.id.overlay_icon), require(rootView, R.id.layout_mask),
      require(rootView, R.id.iv_download), require(rootView, R.id.iv_failed),
      require(rootView, R.id.progress_view), require(rootView, R.id.name_text));
  }
}
