/*
 * Since Tool is drawn directly as a path, the line grows by lineTo per touch. paint sets style,
 * width and alpha on every call because subclasses such as Eraser change the same PaintBrush.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh.shapes

import android.graphics.Paint
import android.graphics.PointF
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintBrush
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintCanvas
import com.cydalin.aigc.pages.stickfigure.paintjbh.Tool

/** A free-hand line through the touch points, in the brush colour, size and alpha. */
open class Pen(paintBrush: PaintBrush) : Tool(paintBrush) {

    override fun draw(prev: PointF, current: PointF) {
        lineTo(current.x, current.y)
    }

    override fun paint(canvas: PaintCanvas) {
        paintBrush.style = Paint.Style.STROKE
        paintBrush.strokeWidth = strokeSize
        // paintAlpha runs 0 to 1; for example, 0.5 becomes 127.
        paintBrush.alpha = (paintAlpha * 255).toInt()
        canvas.drawPath(this, paintBrush)
    }
}
