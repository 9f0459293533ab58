/*
 * Draws a fixed-size paint bitmap letterboxed and centered in a view of any size, and maps touch
 * points back to bitmap coordinates. calculateScaleToFitCenter builds the forward matrix used by
 * draw and its inverse used by mapPoints, so it must run with the real view size before either
 * gives useful results.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF

class CanvasScaleHelper(private val paintCanvas: PaintCanvas) {

    private val scaleCenterMatrix = Matrix()
    private val invertScaleCenterMatrix = Matrix()
    private val drawFilter = PaintFlagsDrawFilter(
        0,
        Paint.FILTER_BITMAP_FLAG
    )

    private var curViewW = 0
    private var curViewH = 0

    fun draw(canvas: Canvas) {
        canvas.drawFilter = drawFilter
        canvas.drawBitmap(paintCanvas.bitmap, scaleCenterMatrix, null)
    }

    fun calculateScaleToFitCenter(viewWidth: Int, viewHeight: Int) {
        // Recomputes only when the size changes. Example: a 1000x500 canvas in a 500x500 view
        // scales by 0.5 and shifts down by 125 to center the 500x250 result.
        if (viewWidth != curViewW || viewHeight != curViewH) {
            scaleCenterMatrix.reset()
            scaleCenterMatrix.setRectToRect(
                RectF(0f, 0f, paintCanvas.width.toFloat(), paintCanvas.height.toFloat()),
                RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
            scaleCenterMatrix.invert(invertScaleCenterMatrix)
            curViewW = viewWidth
            curViewH = viewHeight
        }
    }

    fun drawPaintCanvas(tools: Tools) {
        paintCanvas.apply {
            save()
            drawBackground()
            drawPaths(tools)
            restore()
        }
    }

    /**
     * Overwrites the given point in place with bitmap coordinates. It reports whether the point
     * lies inside the bitmap, with the edges counted as inside.
     */
    fun mapPoints(point: FloatArray): Boolean {
        invertScaleCenterMatrix.mapPoints(point)
        return point[0] >= 0 && point[1] >= 0 && point[0] <= paintCanvas.width && point[1] <= paintCanvas.height
    }

}
