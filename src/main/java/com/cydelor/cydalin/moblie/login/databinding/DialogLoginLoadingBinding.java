/*
 * Binds the login loading dialog layout, which exposes no child views, so the binding carries only
 * its root. inflate builds R.layout.dialog_login_loading, optionally adds it to parent, and bind
 * wraps the root after a null check.
 */
package com.cydelor.cydalin.moblie.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydelor.cydalin.moblie.login.R;

public final class DialogLoginLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogLoginLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added to parent
    // separately, so parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_login_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginLoadingBinding bind(@NonNull View rootView) {
    // A null root fails here with a named NullPointerException, while a non-null root that is not
    // a ConstraintLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogLoginLoadingBinding((ConstraintLayout) rootView);
  }
}
