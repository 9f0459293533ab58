/*
 * Forwards TextInputLayout's edit-text-attached callback to the activity: when the layout receives
 * its EditText, the stored activity and that layout are handed to the static
 * VerifyCodeInputActivity.addVerifyCodeWatcher.
 */
package app.login.verify;

import com.google.android.material.textfield.TextInputLayout;
import com.cydelor.moblie.cydalin.login.VerifyCodeInputActivity;

public final class VerifyCodeLayoutListener implements TextInputLayout.OnEditTextAttachedListener {
    public final VerifyCodeInputActivity activity;

    public VerifyCodeLayoutListener(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEditTextAttached(TextInputLayout textInputLayout) {
        VerifyCodeInputActivity.addVerifyCodeWatcher(this.activity, textInputLayout);
    }
}
