/*
 * Holds the views of home_activity after a single lookup. bind casts the root to ConstraintLayout
 * and finds the twelve child views by id through require; inflate is bind applied to a freshly
 * inflated layout. Every field is final and set once in the constructor, so a binding stays tied
 * to the view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.home2.SatelliteMenu;
import com.cydalin.common.views.AnimImageView;

import app.R;

import static app.databinding.BindingViews.require;

/**
 * Binding for HomeActivity: the fragment container, the bottom bar with its two tabs and the
 * satellite menu.
 */
public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View navBar;

  @NonNull
  public final View navDivider;

  @NonNull
  public final View createButton;

  @NonNull
  public final AnimImageView templateBackground;

  @NonNull
  public final AnimImageView templateIcon;

  @NonNull
  public final TextView templateLabel;

  @NonNull
  public final View templateIndicator;

  @NonNull
  public final View mineButton;

  @NonNull
  public final AnimImageView userBackground;

  @NonNull
  public final TextView userLabel;

  @NonNull
  public final View userIndicator;

  @NonNull
  public final SatelliteMenu satelliteMenu;

  public HomeActivityBinding(@NonNull ConstraintLayout root, @NonNull View navBar,
      @NonNull View navDivider, @NonNull View createButton,
      @NonNull AnimImageView templateBackground, @NonNull AnimImageView templateIcon,
      @NonNull TextView templateLabel, @NonNull View templateIndicator, @NonNull View mineButton,
      @NonNull AnimImageView userBackground, @NonNull TextView userLabel,
      @NonNull View userIndicator, @NonNull SatelliteMenu satelliteMenu) {
    this.root = root;
    this.navBar = navBar;
    this.navDivider = navDivider;
    this.createButton = createButton;
    this.templateBackground = templateBackground;
    this.templateIcon = templateIcon;
    this.templateLabel = templateLabel;
    this.templateIndicator = templateIndicator;
    this.mineButton = mineButton;
    this.userBackground = userBackground;
    this.userLabel = userLabel;
    this.userIndicator = userIndicator;
    this.satelliteMenu = satelliteMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  public static HomeActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not applied, so the container it is
    // later added to decides the root's size.
    return bind(inflater.inflate(R.layout.home_activity, null, false));
  }

  public static HomeActivityBinding bind(View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException. Arguments are evaluated
    // left to right, so the first missing id in this order is the one require reports. require's
    // type is inferred from each constructor parameter, so a view of another class also fails with
    // ClassCastException.
    return new HomeActivityBinding((ConstraintLayout) rootView,
      require(rootView, R.id.nav_bar), require(rootView, R.id.nav_divider),
      require(rootView, R.id.create_button), require(rootView, R.id.template_background),
      require(rootView, R.id.template_icon), require(rootView, R.id.template_label),
      require(rootView, R.id.template_indicator), require(rootView, R.id.mine_button),
      require(rootView, R.id.user_background), require(rootView, R.id.user_label),
      require(rootView, R.id.user_indicator), require(rootView, R.id.satellite_menu));
  }
}
