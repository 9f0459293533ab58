/*
 * Holds references for a switch row: a FrameLayout root plus a LinearLayout container, a
 * ConstraintLayout content area, a label, a bottom divider, an inner frame, a SwitchButton and a
 * ViewStub.
 */
package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;

public final class SwitchSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView label;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final ViewStub stub;

  /**
   * Every argument is kept in the field with the same name. The parameter order differs from the
   * field order, with label and bottomDivider passed last, so positional callers must follow the
   * parameters.
   */
  public SwitchSettingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull ConstraintLayout content, @NonNull FrameLayout frame, @NonNull ViewStub stub,
      @NonNull SwitchButton switchButton, @NonNull TextView label,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.label = label;
    this.bottomDivider = bottomDivider;
    this.frame = frame;
    this.switchButton = switchButton;
    this.stub = stub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
