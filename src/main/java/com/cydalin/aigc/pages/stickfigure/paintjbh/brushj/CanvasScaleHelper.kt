/*
 * Fits the PaintCanvas bitmap, centered, into a view and maps view touches back to canvas
 * coordinates. calculateScaleToFitCenter builds the forward matrix used by draw and the inverse
 * used by mapPoints. Until it runs, both are identity.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF

import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintCanvas
import com.cydalin.aigc.pages.stickfigure.paintjbh.Tools

class CanvasScaleHelper(paintCanvas: PaintCanvas) {

    private var curViewW = 0
    private var curViewH = 0

    private val scaleCenterMatrix = Matrix()
    private val invertScaleCenterMatrix = Matrix()
    /**
     * Turns on bitmap filtering so the scaled bitmap is smoothed.
     */
    private val drawFilter = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG)
    private val paintCanvas: PaintCanvas = paintCanvas

    fun calculateScaleToFitCenter(viewWidth: Int, viewHeight: Int) {
        // Rebuilds only when the view size differs from the last call.
        if (viewWidth == curViewW && viewHeight == curViewH) return
        scaleCenterMatrix.reset()
        // For a 100x200 canvas in a 400x400 view, the scale is 2 and x shifts by 100 to center it.
        scaleCenterMatrix.setRectToRect(
                RectF(0f, 0f, paintCanvas.width.toFloat(), paintCanvas.height.toFloat()), RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
                , Matrix.ScaleToFit.CENTER)
        scaleCenterMatrix.invert(invertScaleCenterMatrix)
        curViewW = viewWidth
        curViewH = viewHeight
    }

    fun draw(canvas: Canvas) {
        canvas.drawFilter = drawFilter
        canvas.drawBitmap(paintCanvas.bitmap, scaleCenterMatrix, null)
    }

    fun drawPaintCanvas(tools: Tools) {
        paintCanvas.save()
        paintCanvas.clearCanvas()
        paintCanvas.drawBackground()
        paintCanvas.drawPaths(tools)
        paintCanvas.restore()
    }

    fun mapPoints(point: FloatArray): Boolean {
        invertScaleCenterMatrix.mapPoints(point)
        // The point is converted in place. In that example, view point (100,0) becomes canvas
        // (0,0), and points on the edges count as inside.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= paintCanvas.width && point[1] <= paintCanvas.height
    }
}
