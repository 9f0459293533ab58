/*
 * Binds two SettingItemHor rows in a container under a ConstraintLayout root; inflate builds the
 * layout without a parent, and bind fetches the children by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.setting.SettingItemHor;

import app.R;

import static app.databinding.BindingViews.require;

public final class SettingPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SettingItemHor itemOne;

  @NonNull
  public final SettingItemHor itemTwo;

  /**
   * The container argument is passed in by bind but not stored; itemOne and itemTwo are kept under
   * their own names.
   */
  public SettingPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat container, @NonNull SettingItemHor itemOne,
      @NonNull SettingItemHor itemTwo) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent and attachToRoot false returns the layout's own root, which bind
   * then casts to ConstraintLayout.
   */
  public static SettingPairBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.setting_pair, null, false));
  }

  public static SettingPairBinding bind(View rootView) {
    return new SettingPairBinding((ConstraintLayout) rootView, require(rootView, R.id.container),
      require(rootView, R.id.item_one), require(rootView, R.id.item_two));
  }
}
