/*
 * Shows a brush size preview in a popup: a circle whose radius is half the converted value, with
 * the value as a number that is hidden when the circle is too small for it. The circle's color and
 * alpha are set separately. The layout is inflated without a parent and used as the content view,
 * and a missing circle or text view throws a NullPointerException that names the missing resource.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.cydalin.aigc.R

/**
 * Brush Property PopupWindow
 */
open class BrushPropertyPopupWindow(context: Context) : ValuePopupWindow(context) {
    private val mCircleView: CircleView
    private val mTextView: TextView
    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.popup_window_brush_property, null, false)
        mCircleView = root.findViewById<CircleView>(R.id.circleView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.circleView))
        mTextView = root.findViewById<TextView>(R.id.textView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView))
        mCircleView.setCircleColor(-0x10000)
        contentView = root
    }

    override fun setConvertedValue(value: Float) {
        // The text is hidden when its size is larger than the radius. For example, a value of 40
        // gives a radius of 20, so a text size of 30 hides the number. Otherwise the value is
        // shown cut to a whole number.
        if (mTextView.textSize > value * 0.5f) {
            mTextView.visibility = View.GONE
        } else {
            mTextView.visibility = View.VISIBLE
            mTextView.text = Integer.toString(value.toInt())
        }
        mCircleView.setCircleRadius(value / 2)
    }

    /**
     * * 透明度，取值范围 0-1 之间，为浮点类型数据
     */
    fun setPaintAlpha(alpha: Float) {
        mCircleView.setCircleAlpha(alpha)
    }

    /**
     * * 笔颜色
     */
    fun setPaintColor(paintColor: Int) {
        mCircleView.setCircleColor(paintColor)
    }

    /**
     * * 画笔大小
     */
    fun setPaintSize(paintSize: Float) {
        // The size goes through the inherited setValue, not straight to setConvertedValue.
        setValue(paintSize)
    }
}
