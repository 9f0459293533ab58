/*
 * A square popup sized from px_164: setValue passes a pixel value through convertValue, which
 * returns it unchanged unless a subclass overrides it, then hands the result to the subclass's
 * setConvertedValue.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.widget.PopupWindow

import com.cydalin.aigc.R

abstract class ValuePopupWindow(context: Context) : PopupWindow(context) {
    init {
        prepare(context)
    }

    fun prepare(context: Context) {
        val btnWidth = context.resources.getDimensionPixelSize(R.dimen.px_164)
        val btnHeight = context.resources.getDimensionPixelSize(R.dimen.px_164)
        width = btnWidth
        height = btnHeight
    }

    open fun convertValue(valuePx: Float) = valuePx

    fun setValue(valuePx: Float) {
        setConvertedValue(convertValue(valuePx))
    }

    abstract fun setConvertedValue(valuePx: Float)
}
