package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj

import android.content.Context
import android.graphics.PointF
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintViewInfo
import kotlin.math.ceil
import kotlin.math.hypot

/**
 * Turns the touch points of one stroke into a smoothed path that can be read by distance from its
 * start: each new touch extends the path by a quadratic Bézier whose control point is the previous
 * touch, ending midway between the two touches (or at the touch itself for the last point). The
 * path is kept as samples about one pixel apart, each with its speed in pixels per millisecond.
 */
abstract class TouchDistanceResampler(context: Context, paintViewInfo: PaintViewInfo) :
    TouchResampler(context, paintViewInfo) {

    /** End of the smoothed path so far. */
    protected val mPathBezier1 = PointF()
    private val mLastTouch = PointF()
    private var mLastT = 0f
    private var mLastV = 0f

    /** x, y, speed, distance from the start: four floats per sample. */
    private var samples = FloatArray(256)
    private var count = 0

    fun startPath(x: Float, y: Float, t: Float) {
        resetPath()
        mLastTouch.set(x, y)
        mLastT = t
        mLastV = 0f
        mPathBezier1.set(x, y)
        addSample(x, y, 0f)
        onTouchDown(x, y)
    }

    /** [moving] false ends the path at (x, y) itself. */
    fun addToPath(x: Float, y: Float, t: Float, moving: Boolean) {
        if (count == 0) return
        val dt = t - mLastT
        if (dt > 0f) mLastV = hypot(x - mLastTouch.x, y - mLastTouch.y) / dt
        val x0 = mPathBezier1.x
        val y0 = mPathBezier1.y
        val cx = mLastTouch.x
        val cy = mLastTouch.y
        val ex = if (moving) (cx + x) / 2f else x
        val ey = if (moving) (cy + y) / 2f else y
        val steps = maxOf(1, ceil(hypot(cx - x0, cy - y0) + hypot(ex - cx, ey - cy)).toInt())
        for (i in 1..steps) {
            val u = i.toFloat() / steps
            val a = (1 - u) * (1 - u)
            val b = 2 * (1 - u) * u
            val c = u * u
            addSample(a * x0 + b * cx + c * ex, a * y0 + b * cy + c * ey, mLastV)
        }
        mPathBezier1.set(ex, ey)
        mLastTouch.set(x, y)
        mLastT = t
        onTouchMove(x, y, t)
    }

    fun endPath() {
        onTouchUp()
    }

    fun resetPath() {
        count = 0
    }

    /**
     * Writes x, y and speed at [distance] along the path into [xyv]; false when the path is not that
     * long yet.
     */
    fun getXYVAtDistance(distance: Float, xyv: FloatArray): Boolean {
        if (count == 0 || distance < 0f || distance > samples[(count - 1) * 4 + 3]) return false
        var lo = 0
        var hi = count - 1
        while (lo < hi) {
            val mid = (lo + hi) / 2
            if (samples[mid * 4 + 3] < distance) lo = mid + 1 else hi = mid
        }
        val i = lo * 4
        if (lo == 0 || samples[i + 3] == distance) {
            xyv[0] = samples[i]
            xyv[1] = samples[i + 1]
            xyv[2] = samples[i + 2]
            return true
        }
        val p = i - 4
        val f = (distance - samples[p + 3]) / (samples[i + 3] - samples[p + 3])
        for (k in 0..2) xyv[k] = samples[p + k] + (samples[i + k] - samples[p + k]) * f
        return true
    }

    private fun addSample(x: Float, y: Float, v: Float) {
        var d = 0f
        if (count > 0) {
            val p = (count - 1) * 4
            val step = hypot(x - samples[p], y - samples[p + 1])
            if (step == 0f) return
            d = samples[p + 3] + step
        }
        if ((count + 1) * 4 > samples.size) samples = samples.copyOf(samples.size * 2)
        val i = count * 4
        samples[i] = x
        samples[i + 1] = y
        samples[i + 2] = v
        samples[i + 3] = d
        count++
    }
}
