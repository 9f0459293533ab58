/*
 * Wraps a card row layout: a ConstraintLayout root holding a CardView, an image and four text
 * views for title, subtitle, time and action. getRoot returns the stored root, which is the view a
 * caller attaches to a parent or uses as a list item.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * The second ConstraintLayout, container, is only a constructor argument and is dropped; every
   * other argument lands in the field with the same role.
   */
  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull CardView card, @NonNull ImageView image, @NonNull TextView actionText,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
