/*
 * Holds references for a pager screen: a ConstraintLayout root, left and right images, and a
 * ViewPager2.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.views.ViewPager2Container;

public final class PagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ViewPager2 pager;

  /**
   * toastText and pagerContainer are required non-null arguments but are dropped, so only the
   * root, the two images and the pager can be reached through this binding.
   */
  public PagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull ViewPager2 pager,
      @NonNull TextView toastText, @NonNull ViewPager2Container pagerContainer) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
