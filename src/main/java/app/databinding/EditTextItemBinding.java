/*
 * Binds an editable row: a ConstraintLayout root with an EditTextInRecyclerView, an icon, name,
 * unit and value texts, and a divider. bind looks up every child by id through require and hands
 * them to the constructor, which keeps six of them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.views.EditTextInRecyclerView;

import app.R;

import static app.databinding.BindingViews.require;

public final class EditTextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditTextInRecyclerView etStyle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  /**
   * textOne through textFour are passed in by bind but not stored, so those ids must still exist
   * in the layout while no field reaches them; the EditTextInRecyclerView is exposed as etStyle.
   */
  public EditTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextInRecyclerView editText, @NonNull ImageView icon,
      @NonNull TextView nameText, @NonNull TextView unitText, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView valueText,
      @NonNull TextView textFour, @NonNull View divider) {
    this.rootView = rootView;
    this.etStyle = editText;
    this.icon = icon;
    this.divider = divider;
    this.nameText = nameText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout before any child lookup, so a root of another type fails
   * with ClassCastException first. Arguments follow the constructor order, et_style first and
   * divider last.
   */
  public static EditTextItemBinding bind(View rootView) {
    return new EditTextItemBinding((ConstraintLayout) rootView, require(rootView, R.id.et_style),
      require(rootView, R.id.icon), require(rootView, R.id.name_text),
      require(rootView, R.id.unit_text), require(rootView, R.id.text_one),
      require(rootView, R.id.text_two), require(rootView, R.id.text_three),
      require(rootView, R.id.value_text), require(rootView, R.id.text_four),
      require(rootView, R.id.divider));
  }
}
