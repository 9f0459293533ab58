/*
 * Binds a group of four SettingItemHor rows in a container under a ConstraintLayout root. inflate
 * creates the layout with no parent and passes it to bind, which fetches five ids through require.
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

public final class SettingGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SettingItemHor itemFour;

  @NonNull
  public final SettingItemHor itemOne;

  @NonNull
  public final SettingItemHor itemThree;

  @NonNull
  public final SettingItemHor itemTwo;

  /**
   * Parameter names are crossed with field names, and bind passes ids in a matching crossed order,
   * so each field still ends up with its own id. item_four goes in as itemOne and is stored in
   * itemFour, item_one goes in as itemTwo and lands in itemOne, and item_two goes in as itemFour
   * and lands in itemTwo. container is not stored.
   */
  public SettingGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat container, @NonNull SettingItemHor itemOne,
      @NonNull SettingItemHor itemTwo, @NonNull SettingItemHor itemThree,
      @NonNull SettingItemHor itemFour) {
    this.rootView = rootView;
    this.itemFour = itemOne;
    this.itemOne = itemTwo;
    this.itemThree = itemThree;
    this.itemTwo = itemFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root carries no layout params generated by a parent.
   */
  public static SettingGroupBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.setting_group, null, false));
  }

  public static SettingGroupBinding bind(View rootView) {
    return new SettingGroupBinding((ConstraintLayout) rootView, require(rootView, R.id.container),
      require(rootView, R.id.item_four), require(rootView, R.id.item_one),
      require(rootView, R.id.item_three), require(rootView, R.id.item_two));
  }
}
