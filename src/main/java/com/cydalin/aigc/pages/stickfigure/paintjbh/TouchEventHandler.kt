/*
 * Registering itself as the touch listener of touchView's view happens in init, so only the enable
 * calls are needed before gestures work. Each finger going down or up decides whether a gesture
 * runs; if so, start snapshots the matrix and the fingers' centre, span and angle. Each move then
 * rebuilds the matrix from that snapshot, so one frame's result depends only on how far the
 * fingers are from where they started. A move that would carry the mapped areaRect fully off the
 * view is rolled back to the previous matrix, and the view is redrawn after every move.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The touch listener of the view: every event goes on to the given listener, and two fingers (or
 * one, when enabled) zoom, pan and turn [matrix], the view's zoom and pan. The scale stays between
 * 1 and [maxScaleFactor], and the image area may not leave the view.
 */
class TouchEventHandler(private val touchView: ITouchEventView) : View.OnTouchListener {

    val matrix = Matrix()
    /**
     * At the default of 1, or any value below it, the scale range collapses to exactly 1, so
     * pinching cannot zoom until a caller raises this.
     */
    var maxScaleFactor = 1f

    /**
     * All of these start off, so until enableTransform and enableTouch are called, onTouch only
     * forwards events and never starts a gesture.
     */
    private var scaleEnabled = false
    private var translateEnabled = false
    private var rotateEnabled = false
    private var singleTouch = false
    private var multiTouch = false
    private var listener: View.OnTouchListener? = null

    private val startMatrix = Matrix()
    private val lastMatrix = Matrix()
    private var gesture = false
    private var startX = 0f
    private var startY = 0f
    private var startDistance = 1f
    private var startAngle = 0f

    init {
        touchView.view.setOnTouchListener(this)
    }

    fun enableTransform(scale: Boolean, translate: Boolean, rotate: Boolean) {
        scaleEnabled = scale
        translateEnabled = translate
        rotateEnabled = rotate
    }

    fun enableTouch(singleTouch: Boolean, multiTouch: Boolean) {
        this.singleTouch = singleTouch
        this.multiTouch = multiTouch
    }

    fun setOnTouchListener(l: View.OnTouchListener) {
        listener = l
    }

    fun resetToIdentify() {
        matrix.reset()
        touchView.view.invalidate()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        listener?.onTouch(v, event)
        val count = event.pointerCount
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                // A finger leaving still counts in pointerCount, so the gesture restarts with the rest.
                val left = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) count - 1 else count
                gesture = (left == 1 && singleTouch) || (left >= 2 && multiTouch)
                // On POINTER_UP the leaving finger's index is skipped so the new start is measured
                // from the fingers that stay; other actions pass -1, which skips none.
                if (gesture) start(event, if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1)
            }
            MotionEvent.ACTION_MOVE -> if (gesture) move(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> gesture = false
        }
        // Returning true even without a gesture keeps the view receiving the rest of the event
        // stream after ACTION_DOWN.
        return true
    }

    /**
     * At most two fingers count; with three down and index 0 skipped this yields indices 1 and 2.
     */
    private fun pointers(event: MotionEvent, skip: Int): List<Int> = (0 until event.pointerCount).filter { it != skip }.take(2)

    private fun start(event: MotionEvent, skip: Int) {
        val p = pointers(event, skip)
        startMatrix.set(matrix)
        startX = p.map { event.getX(it) }.average().toFloat()
        startY = p.map { event.getY(it) }.average().toFloat()
        if (p.size == 2) {
            // The span is kept at least 1 because move divides by it.
            startDistance = maxOf(1f, hypot(event.getX(p[1]) - event.getX(p[0]), event.getY(p[1]) - event.getY(p[0])))
            startAngle = atan2(event.getY(p[1]) - event.getY(p[0]), event.getX(p[1]) - event.getX(p[0]))
        }
    }

    private fun move(event: MotionEvent) {
        val p = pointers(event, -1)
        val x = p.map { event.getX(it) }.average().toFloat()
        val y = p.map { event.getY(it) }.average().toFloat()
        // The matrix before this move is kept so it can be restored if the result leaves the view.
        lastMatrix.set(matrix)
        matrix.set(startMatrix)
        if (translateEnabled) matrix.postTranslate(x - startX, y - startY)
        if (p.size == 2) {
            val dx = event.getX(p[1]) - event.getX(p[0])
            val dy = event.getY(p[1]) - event.getY(p[0])
            if (scaleEnabled) {
                val start = FloatArray(9).also { startMatrix.getValues(it) }
                // For a matrix scaled by s and turned by θ these entries are s·cosθ and s·sinθ, so
                // their hypot is s whatever the rotation.
                val startScale = hypot(start[Matrix.MSCALE_X], start[Matrix.MSKEW_Y])
                // Example: startScale 1.5, span grows from 100 to 300 px, giving 4.5; with
                // maxScaleFactor 3 it is clamped to 3, so postScale applies 3 / 1.5 = 2 about the
                // fingers' centre.
                val scale = (startScale * hypot(dx, dy) / startDistance).coerceIn(1f, maxOf(1f, maxScaleFactor))
                matrix.postScale(scale / startScale, scale / startScale, x, y)
            }
            if (rotateEnabled) matrix.postRotate(Math.toDegrees((atan2(dy, dx) - startAngle).toDouble()).toFloat(), x, y)
        }
        val area = RectF(touchView.areaRect)
        matrix.mapRect(area)
        val view = touchView.view
        // The area only has to overlap the view somewhere; a move is undone only when no part of
        // it remains inside.
        if (!area.intersects(0f, 0f, view.width.toFloat(), view.height.toFloat())) matrix.set(lastMatrix)
        view.invalidate()
    }
}
