/*
 * Moves entry forward across the boxes of a VerificationCodeInput. After a box's text becomes
 * non-empty, the current box is deactivated, the first empty box is activated and focused, and the
 * input is notified.
 */
package app.setting.verification.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cydalin.aigc.pages.setting.verification.VerificationCodeInput;

public class VerificationCodeWatcher implements TextWatcher {
    public final VerificationCodeInput codeInput;

    public VerificationCodeWatcher(VerificationCodeInput input) {
        this.codeInput = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable e) {
        // An emptied box changes nothing here; moving back on delete is handled by
        // VerificationCodeKeyListener.
        if (e.length() == 0) {
            return;
        }

        EditText focused = codeInput.currentEditText;
        if (focused != null) {
            codeInput.setEditTextActive(focused, false);
        }
        // Move the focus to the first empty box
        int count = codeInput.getChildCount();
        // Boxes "1","","3" put focus on index 1; when every box is filled, none is activated,
        // though the change is still notified.
        for (int i = 0; i < count; i++) {
            EditText editText = (EditText) codeInput.getChildAt(i);
            if (editText.getText().length() < 1) {
                codeInput.setEditTextActive(editText, true);
                editText.requestFocus();
                break;
            }
        }
        VerificationCodeInput.notifyInputChanged(codeInput);
    }
}
