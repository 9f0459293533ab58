package app.setting.click

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import app.databinding.EditFieldBinding
import app.util.ToastUtils
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.setting.UserInfoActivity
import java.util.regex.Pattern

class NicknameTextWatcher(private val binding: EditFieldBinding, private val activity: UserInfoActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val i = s?.length ?: 0
        binding.imageView.visibility = if (i > 0) View.VISIBLE else View.GONE
        // Both toasts can follow a single edit. The length one repeats on every change at or above
        // the limit.
        if (i == 0) {
            ToastUtils.showToastRes(activity, R.string.empty_nickname)
        }
        if(i >= activity.maxNicknameLength) {
            ToastUtils.showToastRes(activity, R.string.much_longer_nickname)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Positive only when characters were net added. Deletions and equal-length replacements
        // skip the check.
        val len = count - before
        if (len >= 1) {
            // Checks the whole inserted text. Example: start 5, before 1, count 3
            // checks indices 5 to 7.
            val subCharSequence = charSequence!!.subSequence(start, start + count)
            val match = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]"
            val pattern = Pattern.compile(match)
            val matcher = pattern.matcher(subCharSequence)
            // Removes that whole inserted text if any character in it matches. The removal shrinks the
            // text, so the watcher's re-entry skips the check.
            if (matcher.find()) {
                (charSequence as SpannableStringBuilder).delete(start, start + count)
            }

        }
    }
}
