/*
 * Draws a three-stop horizontal slider (low, middle, high) and reports the chosen stop as 0, 1 or
 * 2 through onStrengthChangedListener. onLayout places the stops and their tap zones.
 * applyProgress turns a progress value from 0 to 1 into the thumb, touch-area and filled-track
 * rectangles that onDraw paints. A press that starts on the thumb drags it; any other press counts
 * as a tap on a stop. On release, animateToProgress moves the thumb to the chosen stop through one
 * reused animator and commits progress when it ends.
 */
package com.cydalin.common.views.aiStrengthSelector

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.cydalin.common.R
import app.util.VibratorHolder
import ui.dialog.anim.AnimatorHolder
import ui.dialog.anim.EndActionListener
import ui.dialog.anim.FloatUpdateListener
import ui.dialog.anim.StartActionListener
import kotlin.math.abs

class AIStrengthSelector : View {

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resources.getColor(R.color.color_A2A7B2)
        style = Paint.Style.FILL
    }
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resources.getColor(R.color.color_1361FF)
        style = Paint.Style.FILL
    }
    private val thumbDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.shape_ai_strength_selector)
    /**
     * Radius of the three stop dots; the end stops are also inset by this amount from the padding.
     */
    private val thumbRadius: Float = resources.getDimension(R.dimen.dp_3)
    private val trackHalfHeight: Float = resources.getDimension(R.dimen.dp_1_5)
    /**
     * Side length of the square thumb drawable.
     */
    private val thumbWidth: Float = resources.getDimension(R.dimen.dp_16)

    private val leftPoint = PointF()
    private val leftZone = RectF()
    private val middlePoint = PointF()
    private val middleZone = RectF()
    private val rightPoint = PointF()
    private val rightZone = RectF()

    private val thumbBounds = Rect()
    /**
     * A square as tall as the view, centred on the thumb; a press inside it starts a drag.
     */
    private val touchArea = RectF()

    private val progressRect = RectF()
    /**
     * Position along the track, from 0 at low to 1 at high; written by drags, by folding in a
     * cancelled animation and at animation end.
     */
    private var progress: Float = 0.5f

    private var progressAnimator: AnimatorHolder = AnimatorHolder()

    /**
     * Last touch position, which MOVE uses for its step delta; it is set to (-1, -1) after
     * release.
     */
    var touchPoint = PointF()

    /**
     * True when the press began inside touchArea; the release then snaps to the nearest stop.
     */
    private var snapToNearest = false

    var onStrengthChangedListener: ((Int) -> Unit)? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStrAttr: Int) : super(
        context,
        attrs,
        defStrAttr
    )


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With width 400, padding 10 and thumbRadius 3 px, the stops sit at x 13, 200 and 387.
        leftPoint.set(paddingStart + thumbRadius, height / 2f)
        leftZone.apply {
            this.top = 0f
            this.bottom = height.toFloat()
            val centerX = leftPoint.x
            // Half the view's height, so each zone is a square as tall as the view, centred on its
            // stop.
            val halfWidth = (bottom - top) / 2f
            this.left = centerX - halfWidth
            this.right = centerX + halfWidth
        }
        middlePoint.set(width / 2f, height / 2f)
        middleZone.apply {
            this.top = 0f
            this.bottom = height.toFloat()
            val centerX = middlePoint.x
            val halfWidth = (bottom - top) / 2f
            this.left = centerX - halfWidth
            this.right = centerX + halfWidth
        }
        rightPoint.set(width - paddingEnd - thumbRadius, height / 2f)
        rightZone.apply {
            this.top = 0f
            this.bottom = height.toFloat()
            val centerX = rightPoint.x
            val halfWidth = (bottom - top) / 2f
            this.left = centerX - halfWidth
            this.right = centerX + halfWidth
        }
        // Rebuilds the drawn rectangles for the new size from the retained progress.
        applyProgress(progress)
    }

    private fun applyProgress(value: Float) {
        // Linear map from progress to x: with stops at 13 and 387, progress 0.5 gives an offset of
        // 187 and a thumb centre of 200; the thumb edges are truncated to Int.
        val startOffset = value * (rightPoint.x - leftPoint.x)
        thumbBounds.apply {
            left = (leftPoint.x + startOffset - (thumbWidth / 2)).toInt()
            right = (leftPoint.x + startOffset + (thumbWidth / 2)).toInt()
            top = (height / 2f - (thumbWidth / 2)).toInt()
            bottom = (height / 2f + (thumbWidth / 2)).toInt()
        }
        touchArea.apply {
            top = 0f
            bottom = height.toFloat()
            left = thumbBounds.centerX() - (bottom - top) / 2
            right = thumbBounds.centerX() + (bottom - top) / 2
        }

        // The filled track runs from the low stop to the thumb position.
        progressRect.apply {
            left = leftPoint.x
            right = (rightPoint.x - leftPoint.x) * value + leftPoint.x
            top = height / 2f - trackHalfHeight
            bottom = height / 2f + trackHalfHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height is fixed whatever the spec says; the width takes the spec's size in any mode.
        val height = resources.getDimensionPixelOffset(R.dimen.dp_36)
        setMeasuredDimension(width, height)
        // Padding is reapplied on every measure, replacing any padding set in the layout, and the
        // end stop positions depend on it.
        setPadding(
            resources.getDimensionPixelOffset(R.dimen.dp_10),
            resources.getDimensionPixelOffset(R.dimen.dp_10),
            resources.getDimensionPixelOffset(R.dimen.dp_10),
            resources.getDimensionPixelOffset(R.dimen.dp_10)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.drawRect(
            leftPoint.x,
            height / 2f - trackHalfHeight,
            rightPoint.x,
            height / 2f + trackHalfHeight,
            trackPaint
        )
        canvas?.drawCircle(leftPoint.x, leftPoint.y, thumbRadius, trackPaint)
        canvas?.drawCircle(middlePoint.x, middlePoint.y, thumbRadius, trackPaint)
        canvas?.drawCircle(rightPoint.x, rightPoint.y, thumbRadius, trackPaint)
        canvas?.run {
            drawRect(progressRect, progressPaint)
            // A stop dot turns progress-coloured once the thumb centre reaches it, and the thumb
            // is drawn last so it sits on top.
            if (thumbBounds.centerX() >= leftPoint.x) {
                drawCircle(leftPoint.x, leftPoint.y, thumbRadius, progressPaint)
            }
            if (thumbBounds.centerX() >= middlePoint.x) {
                drawCircle(middlePoint.x, middlePoint.y, thumbRadius, progressPaint)
            }
            if (thumbBounds.centerX() >= rightPoint.x) {
                drawCircle(rightPoint.x, rightPoint.y, thumbRadius, progressPaint)
            }
            thumbDrawable?.let {
                it.bounds = thumbBounds
                it.draw(this)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Release and unhandled actions return this result; DOWN and MOVE return true so the view
        // keeps receiving the gesture.
        val superResult = super.onTouchEvent(event)
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchPoint.set(event.x, event.y)
                // A drag snaps to the stop nearest the release x, a tap counts only on UP inside a
                // stop zone, and a cancelled tap yields -1 and changes nothing.
                when (if (snapToNearest) {
                    touchPoint.updateSnapPoint()
                } else if (event.action == MotionEvent.ACTION_CANCEL) {
                    -1
                } else {
                    hitZone(touchPoint)
                }) {
                    LEVEL_LOW -> {
                        animateToProgress(0f)
                        // The listener fires on every release that picks a stop, even when that
                        // stop is already the current one.
                        onStrengthChangedListener?.invoke(LEVEL_LOW)
                    }
                    LEVEL_MIDDLE -> {
                        animateToProgress(0.5f)
                        onStrengthChangedListener?.invoke(LEVEL_MIDDLE)
                    }
                    LEVEL_HIGH -> {
                        animateToProgress(1f)
                        onStrengthChangedListener?.invoke(LEVEL_HIGH)
                    }
                    else -> {
                    }
                }
                touchPoint.set(-1f, -1f)
                snapToNearest = false
                parent.requestDisallowInterceptTouchEvent(false)
                return superResult
            }
            MotionEvent.ACTION_DOWN -> {
                touchPoint.set(event.x, event.y)
                // A press on a stop zone or on the thumb vibrates and claims the gesture from
                // ancestors; a press anywhere else leaves interception to the parent.
                snapToNearest = touchArea.contains(touchPoint.x, touchPoint.y)
                when (hitZone(touchPoint)) {
                    LEVEL_HIGH, LEVEL_MIDDLE, LEVEL_LOW -> {
                        requireVibrator()?.vibrate(70L)
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    else -> {
                        if (snapToNearest) {
                            requireVibrator()?.vibrate(70L)
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (snapToNearest) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    // Each move adds its step, scaled to the track length: a 37.4 px step on a 374
                    // px track adds 0.1.
                    val delta = event.x - touchPoint.x
                    val currentProgress = progress + (delta / (rightPoint.x - leftPoint.x))
                    val finalValue = currentProgress.coerceAtLeast(0f).coerceAtMost(1f)
                    // Moves made while an animation runs are dropped, though touchPoint still
                    // advances.
                    if (!progressAnimator.animator.isRunning) {
                        applyProgress(finalValue)
                        progress = finalValue
                        invalidate()
                    }
                }
                touchPoint.set(event.x, event.y)
            }
            else -> {
                return superResult
            }
        }
        return true
    }

    // Lazily caches the system vibrator service.
    private fun requireVibrator(): Vibrator? {
        val appContext = context.applicationContext
        // Kept in the shared VibratorHolder and fetched through the application context, so the
        // service is only looked up while that cache is null.
        if (VibratorHolder.vibrator == null) {
            VibratorHolder.vibrator = appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
        return VibratorHolder.vibrator
    }

    private fun animateToProgress(finalValue: Float) {
        // A running animation is stopped where it is, and the new target starts from there.
        if (progressAnimator.animator.isRunning) {
            // Listeners are removed first because cancel also ends the animator, which would
            // otherwise commit the old target. The current offset is then folded in: going from
            // 0.5 towards 1, halfway gives an offset of 0.25 and a progress of 0.75.
            progressAnimator.animator.removeAllListeners()
            progressAnimator.animator.cancel()
            progress += progressAnimator.animator.animatedValue as Float
        }
        // Nothing to animate when the thumb already sits on the target, as when tapping the
        // current stop.
        if (progress == finalValue) {
            return
        }
        val delta = finalValue - progress
        val animator = progressAnimator.animator
        // The animator yields an offset that ends at delta; each update draws progress plus that
        // offset, and progress itself changes only at the end.
        animator.setFloatValues(delta)
        animator.interpolator = LinearInterpolator()
        animator.duration = 250L
        // The animator is reused per call, so earlier start, end and update listeners are removed
        // to stop a stale target being committed.
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.addListener(StartActionListener(null))
        animator.addListener(EndActionListener { progress = finalValue })
        animator.addUpdateListener(FloatUpdateListener {
            applyProgress(progress + it)
            invalidate()
        })
        animator.start()
    }

    private fun PointF.updateSnapPoint(): Int {
        // Compares only x distances, with a strict test so ties go to the lower level: a release
        // exactly between low and middle picks low.
        var ret = -1
        var snapDistance = 9999f
        for (index in 0..2) {
            when (index) {
                LEVEL_LOW -> {
                    val distance = abs(leftPoint.x - this.x)
                    if (distance < snapDistance) {
                        snapDistance = distance
                        ret = LEVEL_LOW
                    }
                }
                LEVEL_MIDDLE -> {
                    val distance = abs(middlePoint.x - this.x)
                    if (distance < snapDistance) {
                        snapDistance = distance
                        ret = LEVEL_MIDDLE
                    }
                }
                LEVEL_HIGH -> {
                    val distance = abs(rightPoint.x - this.x)
                    if (distance < snapDistance) {
                        snapDistance = distance
                        ret = LEVEL_HIGH
                    }
                }
                else -> {
                }
            }
        }
        return ret
    }

    private fun hitZone(point: PointF): Int {
        // Zones are tested in the order low, middle, high, so where zones overlap on a narrow view
        // the lower level wins; a point outside all of them gives -1.
        if (leftZone.contains(point.x, point.y)) {
            return LEVEL_LOW
        }
        if (middleZone.contains(point.x, point.y)) {
            return LEVEL_MIDDLE
        }
        if (rightZone.contains(point.x, point.y)) {
            return LEVEL_HIGH
        }
        return -1
    }

    /**
     * These are the values passed to the listener, and they also serve as loop indices in
     * updateSnapPoint.
     */
    private val LEVEL_LOW = 0
    private val LEVEL_MIDDLE = 1
    private val LEVEL_HIGH = 2

}
