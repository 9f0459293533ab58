/*
 * Reacts to edits of the fragment's prompt input. Each change enables the host CreationActivity's
 * controls and shows the counter group only when there is text. Each finished edit schedules a
 * scroll back to the top.
 */
package app.creating.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment

/**
 * 提示的文本变化监听
 */
class PromptInputWatcher(
    val placeholderView: View, val fragment: CreatingFragment, val counterGroup: Group?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val placeholder = placeholderView.findViewById<TextView>(R.id.placeholder)
        fragment.run {
            // Length comes from the fragment's promptEditText, not from s; for example, empty text
            // gives 0, which disables the controls and hides the counter.
            val inputTotals = promptEditText?.text.toString().length
            (activity as? CreationActivity)?.setControlsEnabled(inputTotals > 0)
            counterGroup?.visibility = if(inputTotals<=0) View.GONE else View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.run {
            // Posted 100 ms later on the list, so the scroll runs after the current change is
            // handled; one runnable is posted per edit.
            binding.recyclerView.postDelayed(ScrollToTopRunnable(this), 100)
        }
    }
}
