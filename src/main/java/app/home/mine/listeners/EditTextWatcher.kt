/*
 * Shows imageView and enables textView only while binding.editText holds text, updating both on
 * every text change.
 */
package app.home.mine.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.databinding.EditImageBinding

class EditTextWatcher(val binding: EditImageBinding) :
  TextWatcher {

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    // Reads editText directly instead of s, so an empty field gives length 0 and hides imageView.
    val inputStr = binding.editText.text.toString()
    binding.imageView.visibility = if (inputStr.length > 0) View.VISIBLE else View.GONE
    binding.textView.isEnabled = inputStr.length > 0
  }

  override fun afterTextChanged(s: Editable?) {

  }
}
