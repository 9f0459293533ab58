/*
 * Binds a verification screen: a VerificationCodeInput and four labels in a container under a
 * ConstraintLayout root. inflate optionally attaches the root to a parent, and bind fetches seven
 * ids through require.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.setting.verification.VerificationCodeInput;

import app.R;

import static app.databinding.BindingViews.require;

public final class VerificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VerificationCodeInput codeInput;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  /**
   * Parameter and field names are crossed, and bind's argument order crosses them back. label_four
   * enters as labelOne and is stored in labelFour, label_one enters as labelTwo and lands in
   * labelOne, and label_two enters as labelFour and lands in labelTwo; label_three stays
   * labelThree. container and messageText are not stored.
   */
  public VerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView messageText, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull VerificationCodeInput codeInput) {
    this.rootView = rootView;
    this.labelFour = labelOne;
    this.labelOne = labelTwo;
    this.labelThree = labelThree;
    this.labelTwo = labelFour;
    this.codeInput = codeInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static VerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reordering these require calls would change which view each label field holds, since the
   * constructor maps arguments by position.
   */
  public static VerificationBinding bind(View rootView) {
    return new VerificationBinding((ConstraintLayout) rootView, require(rootView, R.id.container),
      require(rootView, R.id.label_four), require(rootView, R.id.label_one),
      require(rootView, R.id.message_text), require(rootView, R.id.label_three),
      require(rootView, R.id.label_two), require(rootView, R.id.code_input));
  }
}
