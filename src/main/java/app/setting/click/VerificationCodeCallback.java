/*
 * Implements VerificationCodeInput.InputListener and keeps the VerificationBinding it was
 * constructed with in binding.
 */
package app.setting.click;

import com.cydalin.aigc.pages.setting.verification.VerificationCodeInput;

import app.databinding.VerificationBinding;

public final class VerificationCodeCallback implements VerificationCodeInput.InputListener {
    public final VerificationBinding binding;

    public VerificationCodeCallback(VerificationBinding verificationBinding) {
        this.binding = verificationBinding;
    }
}
