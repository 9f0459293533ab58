/*
 * Wraps Mine-tab views that the caller has already found. There is no inflate or bind here, only
 * the constructor, so passing non-null views of the right types is up to the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the Mine tab: the works list, the title bar over it and the edit bar below it.
 */
public final class MineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ConstraintLayout editBar;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView manageButton;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView selectAllButton;

  @NonNull
  public final TextView titleText;

  // Names the title-bar listeners read; each holds one of the constructor's views.
  public final TextView title;

  public final TextView subtitle;

  public final ConstraintLayout header;

  public final RecyclerView scrollView;

  public MineBinding(@NonNull ConstraintLayout root, @NonNull TextView deleteButton,
      @NonNull ConstraintLayout editBar, @NonNull TextView downloadButton,
      @NonNull ImageView menuIcon, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout titleBar, @NonNull TextView cancelButton,
      @NonNull TextView manageButton, @NonNull TextView userNameText,
      @NonNull TextView selectAllButton, @NonNull TextView titleText) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.editBar = editBar;
    this.downloadButton = downloadButton;
    this.menuIcon = menuIcon;
    this.recycler = recycler;
    this.titleBar = titleBar;
    this.cancelButton = cancelButton;
    this.manageButton = manageButton;
    this.userNameText = userNameText;
    this.selectAllButton = selectAllButton;
    this.titleText = titleText;
    // The aliases are set last from the same parameters: title is cancelButton, subtitle is
    // selectAllButton, header is titleBar and scrollView is recycler. Text set through title
    // therefore shows on the cancel button.
    this.title = cancelButton;
    this.subtitle = selectAllButton;
    this.header = titleBar;
    this.scrollView = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
