/*
 * Makes a Path act as a drawing tool that logs its own moveTo and lineTo calls. Each call is
 * stored as a PathAction holding the brush color and the paintAlpha current at that moment.
 * Subclasses supply draw to extend the path between two touch points, and paint strokes and fills
 * the result with the tool's own brush.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

abstract class Tool(paintBrush: PaintBrush) : Path() {

    /**
     * Works on the result of clone() rather than the passed brush, which also supplies the
     * starting strokeSize.
     */
    val paintBrush: PaintBrush = paintBrush.clone()

    var paintSize: Float
        get() = strokeSize
        set(value) {
            strokeSize = value
        }

    var paintAlpha: Float = 1f

    var strokeSize: Float = paintBrush.size

    open var mode = 1

    abstract fun draw(prev: PointF, current: PointF)

    override fun lineTo(x: Float, y: Float) {
        super.lineTo(x, y)
        pathActionSteps.add(PathAction(PathActionType.LINE_TO, x, y, paintBrush.color, paintAlpha))
    }

    override fun moveTo(x: Float, y: Float) {
        super.moveTo(x, y)
        pathActionSteps.add(PathAction(PathActionType.MOVE_TO, x, y, paintBrush.color, paintAlpha))
    }

    open val pathActionSteps: MutableList<PathAction> = mutableListOf()

    init {
        reset()
    }

    open fun paint(canvas: PaintCanvas) {
        // Common paint brush
        paintBrush.style = Paint.Style.STROKE
        paintBrush.color = paintBrush.strokeColor
        paintBrush.strokeWidth = strokeSize
        canvas.drawPath(this, paintBrush)
        paintBrush.style = Paint.Style.FILL
        paintBrush.color = paintBrush.fillColor
        canvas.drawPath(this, paintBrush)
    }

    fun setPaintColor(color: Int) {
        paintBrush.color = color
    }

}
