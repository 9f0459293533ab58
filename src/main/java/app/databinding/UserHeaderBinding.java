/*
 * Holds direct references to the header row's views, so callers reach each one by field instead of
 * by id lookup. The constructor only stores what it is given and inflates or searches nothing.
 * getRoot hands back the outer ConstraintLayout, the one view a caller attaches to a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.views.roundImage.RoundedImageView;

/**
 * Binding for the Mine list's header row: account, credits, plan card and the edit-mode buttons.
 */
public final class UserHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView proButton;

  @NonNull
  public final TextView checkButton;

  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final ConstraintLayout planCard;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final ImageView activityButton;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final TextView planSubtitle;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final TextView redeemButton;

  @NonNull
  public final TextView bottomButtons;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView vipBadge;

  // The name CoinCountObserver reads; it holds balanceText.
  public final TextView tvCoins;

  /**
   * No lookup happens here, so the nineteen views are matched only by position. Eleven of them are
   * TextViews, so two swapped TextView arguments still compile but bind the wrong views.
   */
  public UserHeaderBinding(@NonNull ConstraintLayout root, @NonNull TextView proButton,
      @NonNull TextView checkButton, @NonNull ConstraintLayout headerContent,
      @NonNull ConstraintLayout planCard, @NonNull RoundedImageView avatar,
      @NonNull ImageView plusButton, @NonNull ImageView syncIcon,
      @NonNull ImageView activityButton, @NonNull ImageView vipIcon,
      @NonNull TextView selectButton, @NonNull TextView planSubtitle,
      @NonNull TextView planTitle, @NonNull TextView refreshButton,
      @NonNull TextView redeemButton, @NonNull TextView bottomButtons,
      @NonNull TextView balanceText, @NonNull TextView nameText, @NonNull TextView vipBadge) {
    this.root = root;
    this.proButton = proButton;
    this.checkButton = checkButton;
    this.headerContent = headerContent;
    this.planCard = planCard;
    this.avatar = avatar;
    this.plusButton = plusButton;
    this.syncIcon = syncIcon;
    this.activityButton = activityButton;
    this.vipIcon = vipIcon;
    this.selectButton = selectButton;
    this.planSubtitle = planSubtitle;
    this.planTitle = planTitle;
    this.refreshButton = refreshButton;
    this.redeemButton = redeemButton;
    this.bottomButtons = bottomButtons;
    this.balanceText = balanceText;
    this.nameText = nameText;
    this.vipBadge = vipBadge;
    // tvCoins and balanceText are the same object, so text or visibility set through either name
    // shows on one shared view.
    this.tvCoins = balanceText;
  }

  /**
   * Returns the first constructor argument unchanged, so it gives the same instance on every call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
