package com.cydalin.aigc.pages.stickfigure.fab

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ProgressBar

import com.cydalin.aigc.R

/**
 * Vertical slider: the top edge is max and the bottom edge is 0. A thumb is drawn over the
 * standard progress drawing.
 */
class PaintProgressBar : ProgressBar {

    private var onProgressBarChangeListener: OnProgressBarChangeListener? = null

    private var isDragging = false

    private val thumbDrawable: Drawable by lazy {
        context.resources.getDrawable(R.drawable.bg_button_subject_present)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // No thumb is drawn at either end of the range.
        if (max == progress || progress == 0) {
            return
        }
        // Example: max 100, progress 75, height 400, thumb 40 gives 25*400/100 - 20 = 80. The
        // result is then clamped to 0..height-40.
        val top = ((max - progress) * 1f * height / max - thumbDrawable.intrinsicHeight / 2).toInt()
        val tempTop = if (top < 0) 0 else top
        val bottomSize = height - thumbDrawable.intrinsicHeight
        val thumbTop = if (tempTop > bottomSize) bottomSize else tempTop
        thumbDrawable.apply {
            setBounds(
                0,
                thumbTop,
                width,
                thumbTop + intrinsicHeight
            )
            draw(canvas)
        }
    }

    /**
     * A disabled bar returns false so the touch passes on. Otherwise it returns true to keep
     * receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val next = true
                isDragging = next
                onProgressBarChangeListener?.onStartTrackingTouch(this)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    val max = max
                    val height = height
                    // The touch y is clamped to 0..height. Example: height 400, y 100 gives 300,
                    // and max 100 then gives 100*300/400 = 75. Integer division needs a non-zero
                    // height.
                    val bottomSize = height - run {
                        val bottom = event.y.toInt()
                        val bottomHeight = getHeight()
                        if (bottom > bottomHeight) {
                            bottomHeight
                        } else if (bottom < 0) {
                            0
                        } else bottom
                    }
                    val tempProgress = max * bottomSize / height
                    // The setProgress override already reports this change with fromUser false, so
                    // the listener gets that call and then the one with true.
                    progress = tempProgress
                    onProgressBarChangeListener?.onProgressChanged(
                        this,
                        progress,
                        true
                    )
                } else {
                    // A MOVE without a tracked DOWN only starts tracking; the progress is not
                    // changed.
                    val next = true
                    isDragging = next
                    onProgressBarChangeListener?.onStartTrackingTouch(this)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Stop is reported only when a drag was being tracked.
                if (isDragging) {
                    isDragging = false
                    onProgressBarChangeListener?.onStopTrackingTouch(this)
                }
                invalidate()
            }
        }
        return true
    }

    fun setOnProgressBarChangeListener(l: OnProgressBarChangeListener) {
        onProgressBarChangeListener = l
    }

    /**
     * Every programmatic change is reported with fromUser false, including the ones BrushHelper
     * makes in switchTool.
     */
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        onProgressBarChangeListener?.onProgressChanged(this, progress, false)
    }

    interface OnProgressBarChangeListener {
        /**
         * Notification that the progress level has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those
         * that occurred programmatically.
         *
         * @param progressBar The ProgressBar whose progress has changed
         * @param progress    The current progress level. This will be in the range 0..max where max
         * was set by [ProgressBar.setMax]. (The default value for
         * max is 100.)
         * @param fromUser    True if the progress change was initiated by the user.
         */
        fun onProgressChanged(progressBar: ProgressBar, progress: Int, fromUser: Boolean)

        /**
         * Notification that the user has started a touch gesture. Clients may want to use this
         * to disable advancing the seekbar.
         * @param progressBar The ProgressBar in which the touch gesture began
         */
        fun onStartTrackingTouch(progressBar: ProgressBar)

        /**
         * Notification that the user has finished a touch gesture. Clients may want to use this
         * to re-enable advancing the seekbar.
         * @param progressBar The ProgressBar in which the touch gesture began
         */
        fun onStopTrackingTouch(progressBar: ProgressBar)
    }
}
