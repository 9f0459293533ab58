/*
 * Wraps a ViewPager2 so that ancestors only intercept touches that move more vertically than
 * horizontally. onFinishInflate records the first direct ViewPager2 child. Without one,
 * dispatchTouchEvent passes events on unchanged; with one, each event still goes to normal
 * dispatch after the ancestor request.
 */
package com.cydalin.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var downX = 0f
    private var downY = 0f
    private var viewPager: ViewPager2? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (viewPager == null) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev?.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                downX = 0f
                downY = 0f
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Distance is measured from the down point, and a tie counts as horizontal: a down
                // at (100, 100) then a move to (130, 110) keeps the touch, while a move to (105,
                // 140) releases it to the parent.
                if (abs(ev.x - downX) >= abs(ev.y - downY)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view is ViewPager2) {
                viewPager = view
                break
            }
        }
    }
}
