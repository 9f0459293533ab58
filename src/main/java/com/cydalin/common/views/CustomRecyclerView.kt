/*
 * A RecyclerView whose canScroll flag decides, on every touch event it dispatches, whether its
 * ancestors may intercept the gesture.
 */
package com.cydalin.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var canScroll = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // True blocks ancestors from intercepting; false, the default, lets them take over.
        parent.requestDisallowInterceptTouchEvent(canScroll)
        return super.dispatchTouchEvent(ev)
    }
}
