/*
 * A PaintCanvas that shows a faint base bitmap under a second PaintCanvas holding the editable
 * strokes. Drawing, resets and background toggles are passed on to that inner canvas, and its
 * bitmap is drawn on top of this one. createWithBitmap builds the inner canvas from an existing
 * bitmap or from a size, then attaches the background bitmap. Export either returns the inner
 * bitmap or flattens it over a background.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Size

/**
 * 簇新画布
 */
class PaintCanvasEdit(
    context: Context,
    defaultMetrics: Size,
    private val editPaintCanvas: PaintCanvas
) : PaintCanvas(context, defaultMetrics) {

    private val paint by lazy {
        Paint().apply {
            // Alpha 51 of 255 draws the base image at about 20% opacity.
            alpha = 51
        }
    }
    public override fun drawBackground() {
        clearCanvas()
        drawBackgroundColor(color)
        // Skipped when no base bitmap is set or it is recycled, since drawing a recycled bitmap
        // throws.
        baseBitmap?.takeIf { !it.isRecycled }?.let {
            drawBitmap(baseBitmap!!, 0f, 0f, paint)
        }
        editPaintCanvas.apply {
            drawBackground()
        }
    }

    override fun drawPaths(tools: Tools) {
        // Paths are drawn on the inner canvas, then its whole bitmap is drawn over this canvas at
        // the origin.
        editPaintCanvas?.apply {
            drawPaths(tools)
            this@PaintCanvasEdit.drawBitmap(bitmap, 0f, 0f, null)
        } ?: super.drawPaths(tools)
    }

    /**
     * @param enableVariable true 可编辑
     */
    fun enableBackgroundBitmap(enable:Boolean, enableVariable:Boolean) {
        // enable goes to this canvas and enableVariable to the inner editable canvas.
        super.enableBackgroundBitmap(enable)
        editPaintCanvas.enableBackgroundBitmap(enableVariable)
    }

    override fun reset() {
        super.reset()
        editPaintCanvas.reset()
    }

    override fun saveProject(usersAlpha: Boolean): Bitmap {
        // With usersAlpha true the result is editPaintCanvas.bitmap directly; otherwise this
        // canvas is cleared, filled and given the inner strokes, leaving out the faint base,
        // before the base export runs.
        return if (usersAlpha) {
            editPaintCanvas.bitmap
        } else {
            clearCanvas()
            drawBackgroundColor()
            drawBitmap(editPaintCanvas.bitmap, 0f, 0f, null)
            super.saveProject(false)
        }
    }

    /**
     * 保存可编辑部分图片
     * @param isModify Boolean true 获得已编辑图形
     * @return Bitmap
     */
    fun saveProjectWith(isModify:Boolean): Bitmap {
        // RGB_565 has no alpha channel, so the result is opaque; the fill color is drawn first.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(color)
        // isModify true leaves out the base bitmap, giving only the strokes over the fill color;
        // false puts them over the base image at full opacity.
        if (!isModify) {
            baseBitmap?.takeIf { !it.isRecycled }?.let {
                canvas.drawBitmap(baseBitmap!!, 0f, 0f, null)
            }
        }
        canvas.drawBitmap(editPaintCanvas.bitmap, 0f, 0f, null)
        return bitmap
    }

    companion object {

        fun createWithBitmap(context: Context, defaultSize: Size, bitmap: Bitmap?, bgBitmap: Bitmap?): PaintCanvas {
            // The inner canvas takes its size from bitmap when one is given, otherwise from
            // defaultSize, and is set to Color.TRANSPARENT.
            val editCanvas = if (bitmap !=null) {
                PaintCanvas.createWithBitmap(context, bitmap).apply {
                    color = Color.TRANSPARENT
                }
            } else {
                PaintCanvas.createWithMetrics(context, defaultSize).apply {
                    color = Color.TRANSPARENT
                }
            }
            // The outer canvas always uses defaultSize; bgBitmap may be null, in which case
            // drawBackground skips it.
            return PaintCanvasEdit(context, defaultSize, editCanvas).apply {
                //自绘背景图片
                baseBitmap = bgBitmap
            }
        }

    }
}
