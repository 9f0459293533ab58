/*
 * Binds a panel built around a RecyclerView: a frame, a CoordinatorLayout, a title text and five
 * icons. bind resolves thirteen child ids through require and passes them by position to the
 * constructor, which keeps nine of them plus the root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  /**
   * viewOne becomes frame and coordination becomes coordinator; titleBar and the three numbered
   * text views are accepted but not kept.
   */
  public RecyclerPanelBinding(@NonNull View rootView, @NonNull FrameLayout viewOne,
      @NonNull CoordinatorLayout coordination, @NonNull TextView titleText,
      @NonNull ImageView iconFive, @NonNull ImageView iconFour, @NonNull ImageView iconOne,
      @NonNull ImageView iconThree, @NonNull ImageView iconTwo,
      @NonNull LinearLayout titleBar, @NonNull RecyclerView list, @NonNull TextView textView40,
      @NonNull TextView textView41, @NonNull TextView textView64) {
    this.rootView = rootView;
    this.frame = viewOne;
    this.coordinator = coordination;
    this.titleText = titleText;
    this.iconFive = iconFive;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is passed as a plain View with no cast, so any view type works as long as all
   * thirteen ids resolve. The argument order must match the constructor exactly: title_text comes
   * third and icon_five fourth.
   */
  public static RecyclerPanelBinding bind(View rootView) {
    return new RecyclerPanelBinding(rootView, require(rootView, R.id.frame),
      require(rootView, R.id.coordinator), require(rootView, R.id.title_text),
      require(rootView, R.id.icon_five), require(rootView, R.id.icon_four),
      require(rootView, R.id.icon_one), require(rootView, R.id.icon_three),
      require(rootView, R.id.icon_two), require(rootView, R.id.title_bar),
      require(rootView, R.id.list), require(rootView, R.id.text_view40),
      require(rootView, R.id.text_view41), require(rootView, R.id.text_view64));
  }
}
