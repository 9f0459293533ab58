package app.policy

import android.view.MotionEvent
import android.view.View

/**
 * Written from its callers (EditTextInRecyclerView): while the text field can scroll its own text,
 * the scrolling parents may not take the touch; up or cancel hands it back.
 */
class EditTouchListener private constructor() : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            val action = event.actionMasked
            view.parent?.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
        }
        return false
    }

    companion object {
        @JvmField
        val instance = EditTouchListener()
    }
}
