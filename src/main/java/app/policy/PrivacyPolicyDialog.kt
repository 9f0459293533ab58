/*
 * Shows a consent dialog whose text turns two phrases, the user agreement and the privacy policy,
 * into tappable, coloured links. initView finds each phrase in the content string, puts three
 * spans over it, and wires Cancel and Confirm buttons to listeners that receive this dialog. A
 * back press closes the dialog and also finishes the host activity.
 */
package app.policy

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import app.R
import app.databinding.TextTripleBinding
import app.ui.BaseDialog

class PrivacyPolicyDialog(private val context: Context) : BaseDialog(context) {

    /**
     * Assigned in initView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TextTripleBinding

    @JvmField
    var listener: PolicyActionListener? = null

    override fun initView(): View {
        binding = TextTripleBinding.inflate(mInflater)
        val text = getContext().getString(R.string.aigc_privacy_policy_content)
        val agreement = getContext().getString(R.string.aigc_privacy)
        val privacyPolicy = getContext().getString(R.string.aigc_policy)
        // Both phrases must occur in the content string: indexOf returns -1 otherwise, and setSpan
        // rejects a negative start. Only the first occurrence of each phrase gets the spans.
        val agreementColorIndex = text.indexOf(agreement)
        val privacyPolicyIndex = text.indexOf(privacyPolicy)
        val spannable = SpannableString(text)
        // The URLSpan opens its address when tapped, the extra ClickableSpan's draw hook turns the
        // underline off, and the colour span paints the phrase.
        spannable.setSpan(
            URLSpan(
                "https://www.app.example/company/end-user-license-agreement.html"
            ), agreementColorIndex,
            agreementColorIndex + agreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            UserAgreementSpan(),
            agreementColorIndex,
            agreementColorIndex + agreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#1361FF")),
            agreementColorIndex,
            agreementColorIndex + agreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The privacy phrase gets the same three spans as the agreement, pointing at the privacy
        // page.
        spannable.setSpan(
            URLSpan(
                "https://www.app.example/privacy.html"
            ), privacyPolicyIndex,
            privacyPolicyIndex + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            PrivacyPolicySpan(),
            privacyPolicyIndex,
            privacyPolicyIndex + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#1361FF")),
            privacyPolicyIndex,
            privacyPolicyIndex + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.content.text = spannable
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans, so
        // the links would not open.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        // Cancel notifies the listener, if one is set, then closes the dialog; Confirm also stores
        // the consent first.
        binding.textView.setOnClickListener(CancelClickListener(this))
        binding.textView2.setOnClickListener(ConfirmClickListener(this))
        return binding.root
    }

    /**
     * Used only to change how the phrase is drawn; its onClick does nothing.
     */
    private class UserAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {}
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    private class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {}
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * The cast requires the dialog to be built with an Activity context; any other Context throws
     * ClassCastException here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val activity = context as Activity
        activity.finish()
    }

    interface PolicyActionListener {
        fun onConfirm()

        fun onCancel()
    }
}
