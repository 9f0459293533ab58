/*
 * TextInputEditText that installs the shared EditTouchListener.instance as its touch listener in
 * both constructors; the lint suppression covers setting a touch listener without overriding
 * performClick.
 */
package com.cydalin.aigc.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.policy.EditTouchListener
import com.google.android.material.textfield.TextInputEditText

@SuppressLint("ClickableViewAccessibility")
class EditTextInRecyclerView : TextInputEditText {
  constructor(context: Context) : super(context) {
    setOnTouchListener(EditTouchListener.instance)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    setOnTouchListener(EditTouchListener.instance)
  }

  companion object{
    private const val DEFAULT_VALUE=0
  }
}
