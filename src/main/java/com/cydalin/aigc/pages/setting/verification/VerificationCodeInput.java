package com.cydalin.aigc.pages.setting.verification;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.setting.verification.listeners.VerificationCodeKeyListener;
import app.setting.verification.listeners.VerificationCodeWatcher;

/**
 * The log-off screen's code input: one single-digit box per digit of the six-digit captcha. Typing
 * moves to the first empty box (VerificationCodeWatcher), delete back to the last filled one
 * (VerificationCodeKeyListener); the active box is the current one and shows as selected.
 */
public class VerificationCodeInput extends LinearLayout {
    /** Told when every box holds a digit. */
    public interface InputListener {
        default void onComplete(String code) {
        }
    }

    public EditText currentEditText;
    private InputListener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 6; i++) {
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.addTextChangedListener(new VerificationCodeWatcher(this));
            box.setOnKeyListener(new VerificationCodeKeyListener(this));
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setEditTextActive((EditText) getChildAt(0), true);
    }

    public void setEditTextActive(EditText editText, boolean active) {
        editText.setSelected(active);
        if (active) {
            currentEditText = editText;
        }
    }

    public void setOnCompleteListener(InputListener listener) {
        this.listener = listener;
    }

    /** The digits typed, or null while a box is empty. */
    public String getVerifyCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            CharSequence digit = ((EditText) getChildAt(i)).getText();
            if (digit.length() != 1) {
                return null;
            }
            code.append(digit);
        }
        return code.toString();
    }

    public static void notifyInputChanged(VerificationCodeInput input) {
        String code = input.getVerifyCode();
        if (code != null && input.listener != null) {
            input.listener.onComplete(code);
        }
    }
}
