/*
 * Handles the delete key for a row of one-character code boxes in a VerificationCodeInput. It
 * deactivates the box that is current, then activates and focuses the last box that still holds a
 * character, and finally notifies the input that its contents changed.
 */
package app.setting.verification.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cydalin.aigc.pages.setting.verification.VerificationCodeInput;

public class VerificationCodeKeyListener implements View.OnKeyListener {
    public final VerificationCodeInput codeInput;

    public VerificationCodeKeyListener(VerificationCodeInput input) {
        this.codeInput = input;
    }

    @Override
    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {

        // The event action is not checked, so this branch runs for each delete event delivered,
        // while every other key skips straight to the return.
        if (keyCode == KeyEvent.KEYCODE_DEL) {

            EditText focused = codeInput.currentEditText;
            if (focused != null) {
                codeInput.setEditTextActive(focused, false);
            }

            // Move the focus back to the last filled box
            int count = codeInput.getChildCount();
            // Scanning from the end means boxes "1","2","","" stop at index 1; if no box holds
            // exactly one character, none is activated but the change is still notified.
            for (int i = count - 1; i >= 0; i--) {

                EditText editText = (EditText) codeInput.getChildAt(i);

                if (editText.getText().length() == 1) {
                    codeInput.setEditTextActive(editText, true);
                    editText.requestFocus();
                    try {
                        // Puts the cursor after the box's single character.
                        editText.setSelection(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            VerificationCodeInput.notifyInputChanged(codeInput);
        }
        // Returning false leaves the event unconsumed, so the focused EditText still applies its
        // own delete handling.
        return false;
    }
}
