/*
 * Keeps the activity's controls and the clear button in step with the prompt field. After each
 * edit it reads promptInput's current length, enables the controls only for non-empty text, and
 * shows the clear button only then.
 */
package app.creation.sheet

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment

class TextInputWatcher(private val fragment: StickPaintEditFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (fragment.activity as CreationActivity).apply {
            // The length is read from promptInput itself, so an empty field (length 0) disables
            // the controls.
            val count1 = fragment.binding.promptInput.text.toString().length
            val enable = count1 > 0
            setControlsEnabled(enable)
        }
        val textCount = fragment.binding.promptInput.text.toString().length
        fragment.binding.clearButton.visibility = if (textCount <= 0) View.GONE else View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
