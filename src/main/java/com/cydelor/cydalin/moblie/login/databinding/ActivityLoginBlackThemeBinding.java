/*
 * Gives typed access to the views of the activity_login_black_theme layout, using the same field
 * names, types and lookup order as ActivityLoginBinding, so code written against one layout's
 * views reads the same against the other. Both inflate overloads end in bind, which resolves each
 * required child of the root and passes them all to the private constructor. Every field is final
 * and set once. If the layout lacks any required id, bind throws and names the first absent view
 * instead of returning a partial binding.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydelor.cydalin.moblie.login.R;

public final class ActivityLoginBlackThemeBinding implements ViewBinding {
    /**
     * The top view of the layout, returned by getRoot; bind obtains it by casting its argument to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputLayout account;

    @NonNull
    public final AppCompatCheckBox cbAgree;

    @NonNull
    public final TextInputEditText edAccount;

    @NonNull
    public final TextInputEditText edPassword;

    @NonNull
    public final FrameLayout flCbAgree;

    @NonNull
    public final FrameLayout flErrorTips;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivErrorTipsClose;

    @NonNull
    public final ImageView ivLogo;

    /**
     * A ConstraintLayout looked up by id under the root; it is not the root itself, which is kept
     * in the private rootView.
     */
    @NonNull
    public final ConstraintLayout mainContainer;

    @NonNull
    public final TextInputLayout password;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvErrorInfo;

    @NonNull
    public final TextView tvForgetPassword;

    @NonNull
    public final TextView tvSwitchType;

    @NonNull
    public final TextView userPrivacy;

    /**
     * Declared as plain View, so no cast is applied in bind and a view of any class with the
     * v_divide id satisfies it.
     */
    @NonNull
    public final View vDivide;

    /**
     * Only bind calls this, after confirming that every argument was found, so each public field
     * is non-null for the life of the binding.
     */
    private ActivityLoginBlackThemeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputLayout account,
            @NonNull AppCompatCheckBox cbAgree,
            @NonNull TextInputEditText edAccount,
            @NonNull TextInputEditText edPassword,
            @NonNull FrameLayout flCbAgree,
            @NonNull FrameLayout flErrorTips,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivErrorTipsClose,
            @NonNull ImageView ivLogo,
            @NonNull ConstraintLayout mainContainer,
            @NonNull TextInputLayout password,
            @NonNull TextView tvAppName,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvErrorInfo,
            @NonNull TextView tvForgetPassword,
            @NonNull TextView tvSwitchType,
            @NonNull TextView userPrivacy,
            @NonNull View vDivide) {
        this.rootView = rootView;
        this.account = account;
        this.cbAgree = cbAgree;
        this.edAccount = edAccount;
        this.edPassword = edPassword;
        this.flCbAgree = flCbAgree;
        this.flErrorTips = flErrorTips;
        this.ivClose = ivClose;
        this.ivErrorTipsClose = ivErrorTipsClose;
        this.ivLogo = ivLogo;
        this.mainContainer = mainContainer;
        this.password = password;
        this.tvAppName = tvAppName;
        this.tvConfirm = tvConfirm;
        this.tvErrorInfo = tvErrorInfo;
        this.tvForgetPassword = tvForgetPassword;
        this.tvSwitchType = tvSwitchType;
        this.userPrivacy = userPrivacy;
        this.vDivide = vDivide;
    }

    /**
     * Returns the view that bind received, the same instance on each call, as ViewBinding
     * requires.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBlackThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params are generated for the root, so its XML layout
        // attributes are dropped until the caller supplies params when adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBlackThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater derive layout params for the root, while attaching
        // separately keeps the returned view the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_login_black_theme, parent, false);
        // When attachToParent is true, parent has to be non-null, because addView is invoked on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound after any attach, so a layout missing a child throws only after the
        // root has been placed in parent.
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBlackThemeBinding bind(@NonNull View rootView) {
        // Looks up every required child; on the first missing one, reports its resource name.
        int id;
        // Each null lookup leaves this labeled block via break, bypassing the return; because id
        // is assigned before each lookup, it still names the id that failed. The fixed order means
        // that with several views absent, only the earliest in this sequence appears in the
        // message.
        missingId: {
            id = R.id.account;
            // If a view with this id exists but is of another class, the cast fails with
            // ClassCastException before the null check is reached.
            TextInputLayout account = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (account == null) {
                break missingId;
            }

            id = R.id.cb_agree;
            AppCompatCheckBox cbAgree = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbAgree == null) {
                break missingId;
            }

            id = R.id.ed_account;
            TextInputEditText edAccount = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (edAccount == null) {
                break missingId;
            }

            id = R.id.ed_password;
            TextInputEditText edPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (edPassword == null) {
                break missingId;
            }

            id = R.id.fl_cb_agree;
            FrameLayout flCbAgree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flCbAgree == null) {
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

            id = R.id.password;
            TextInputLayout password = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_error_info;
            TextView tvErrorInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvErrorInfo == null) {
                break missingId;
            }

            id = R.id.tv_forget_password;
            TextView tvForgetPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPassword == null) {
                break missingId;
            }

            id = R.id.tv_switch_type;
            TextView tvSwitchType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchType == null) {
                break missingId;
            }

            id = R.id.user_privacy;
            TextView userPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userPrivacy == null) {
                break missingId;
            }

            id = R.id.v_divide;
            View vDivide = ViewBindings.findChildViewById(rootView, id);
            if (vDivide == null) {
                break missingId;
            }

            // Casting rootView assumes the layout's root element is a ConstraintLayout; a
            // different root type throws ClassCastException here even though all children were
            // found.
            return new ActivityLoginBlackThemeBinding((ConstraintLayout) rootView, account,
                    cbAgree, edAccount, edPassword, flCbAgree, flErrorTips, ivClose,
                    ivErrorTipsClose, ivLogo, mainContainer, password, tvAppName, tvConfirm,
                    tvErrorInfo, tvForgetPassword, tvSwitchType, userPrivacy, vDivide);
        }
        // The name comes back in package:type/entry form; for instance, with every view present
        // except v_divide, id is R.id.v_divide and the message ends in the form
        // package:id/v_divide.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here guarantees a caller never holds a binding with any null view field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
