/*
 * Holds direct references to the views of the verify-code input layout, so callers do not need
 * repeated lookups. Both inflate overloads build R.layout.activity_verify_code_input and hand the
 * root to bind. bind can also wrap a view tree inflated elsewhere: it finds each child by id and
 * passes them all to the private constructor. An instance is only returned when all fifteen child
 * views are found and the root is a ConstraintLayout, so every public field is non-null once a
 * binding exists.
 */
package com.cydelor.cydalin.moblie.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydelor.cydalin.moblie.login.R;

public final class ActivityVerifyCodeInputBinding implements ViewBinding {
  /**
   * The inflated root itself; it stays private and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText edVerifyCode;

  @NonNull
  public final FrameLayout flErrorTips;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivErrorTipsClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCntTime;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSendAccount;

  /**
   * Typed as plain View, and bind does not cast it, so any view class under v_divide is accepted.
   */
  @NonNull
  public final View vDivide;

  @NonNull
  public final TextInputLayout verifyCode;

  private ActivityVerifyCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText edVerifyCode, @NonNull FrameLayout flErrorTips,
      @NonNull ImageView ivClose, @NonNull ImageView ivErrorTipsClose, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView tvAppName,
      @NonNull TextView tvBack, @NonNull TextView tvCntTime, @NonNull TextView tvErrorInfo,
      @NonNull TextView tvLogin, @NonNull TextView tvResend, @NonNull TextView tvSendAccount,
      @NonNull View vDivide, @NonNull TextInputLayout verifyCode) {
    this.rootView = rootView;
    this.edVerifyCode = edVerifyCode;
    this.flErrorTips = flErrorTips;
    this.ivClose = ivClose;
    this.ivErrorTipsClose = ivErrorTipsClose;
    this.ivLogo = ivLogo;
    this.mainContainer = mainContainer;
    this.tvAppName = tvAppName;
    this.tvBack = tvBack;
    this.tvCntTime = tvCntTime;
    this.tvErrorInfo = tvErrorInfo;
    this.tvLogin = tvLogin;
    this.tvResend = tvResend;
    this.tvSendAccount = tvSendAccount;
    this.vDivide = vDivide;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while parent can still supply layout parameters
    // for the root; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_verify_code_input, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeInputBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each lookup sets id before searching, so the first null lookup breaks out with id still
    // naming that view and skips the later lookups. For example, if iv_close is absent, the break
    // after its lookup leaves id equal to R.id.iv_close, and the exception below reports that
    // resource.
    missingId: {
      id = R.id.ed_verify_code;
      TextInputEditText edVerifyCode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edVerifyCode == null) {
        break missingId;
      }

      id = R.id.fl_error_tips;
      FrameLayout flErrorTips = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flErrorTips == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_error_tips_close;
      ImageView ivErrorTipsClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivErrorTipsClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cnt_time;
      TextView tvCntTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCntTime == null) {
        break missingId;
      }

      id = R.id.tv_error_info;
      TextView tvErrorInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_send_account;
      TextView tvSendAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendAccount == null) {
        break missingId;
      }

      id = R.id.v_divide;
      View vDivide = ViewBindings.findChildViewById(rootView, id);
      if (vDivide == null) {
        break missingId;
      }

      id = R.id.verify_code;
      TextInputLayout verifyCode = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityVerifyCodeInputBinding((ConstraintLayout) rootView, edVerifyCode,
          flErrorTips, ivClose, ivErrorTipsClose, ivLogo, mainContainer, tvAppName, tvBack,
          tvCntTime, tvErrorInfo, tvLogin, tvResend, tvSendAccount, vDivide, verifyCode);
    }
    // getResourceName turns the numeric id back into its resource name for the message, and throws
    // Resources.NotFoundException if that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
