/*
 * Set context and layoutId, or contentView, then call build; until build has made the window,
 * showAtAnchor and dismissPopup do nothing.
 */
package com.cydalin.common.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A popup menu over a layout (or a given view), shown next to an anchor view. */
class GuidePopup {
    var context: Context? = null
    var contentView: View? = null
    var layoutId = 0
    private var window: PopupWindow? = null

    fun build() {
        // A contentView set beforehand wins over layoutId; otherwise the layout is inflated with
        // no parent.
        val view = contentView ?: LayoutInflater.from(context).inflate(layoutId, null)
        contentView = view
        // The window is focusable, so it takes focus while shown.
        window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    fun findView(id: Int): View? = contentView?.findViewById(id)

    fun showAtAnchor(anchor: View, x: Int, y: Int, gravity: Int) {
        window?.showAsDropDown(anchor, x, y, gravity)
    }

    fun dismissPopup() {
        window?.dismiss()
    }
}
