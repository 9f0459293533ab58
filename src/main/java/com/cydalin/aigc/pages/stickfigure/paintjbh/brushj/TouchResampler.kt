/*
 * Only the contract is declared here; all behaviour lives in subclasses. TouchDistanceResampler,
 * itself still abstract, calls onTouchDown, onTouchMove and onTouchUp from its startPath,
 * addToPath and endPath, so those three hooks run once the stroke's smoothed path is already
 * updated.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintViewInfo

/**
 * What PaintView asks of its drawing engine: touches in, the canvas drawn out, brush state, undo and
 * redo, and saving or restoring the drawing.
 */
abstract class TouchResampler(val context: Context, val paintViewInfo: PaintViewInfo) {
    abstract fun imageArea(view: View): RectF
    /**
     * The Boolean follows Android's touch convention, telling the caller whether the event was
     * handled.
     */
    abstract fun onTouchEvent(event: MotionEvent): Boolean
    abstract fun onTouchDown(x: Float, y: Float)
    abstract fun onTouchMove(x: Float, y: Float, t: Float)
    abstract fun onTouchUp()
    abstract fun onDraw(canvas: Canvas)
    abstract fun setImage(mutableBitmap: Bitmap?, immutableBitmap: Bitmap?)
    abstract fun getAlpha(): Float
    abstract fun setAlpha(alpha: Float)
    abstract fun setBgColor(color: Int)
    abstract fun getPaintColor(): Int
    abstract fun setPaintColor(color: Int)
    abstract fun getPaintSize(): Float
    abstract fun getPaintSizeBy(percent: Float): Float
    abstract fun getScalePaintSize(): Float
    abstract fun setPaintSize(perecentPaintSize: PointF)
    abstract fun clear()
    abstract fun reset()
    abstract fun enableBackgroundBitmap(immutableBitmap: Boolean, mutableBitmap: Boolean)
    abstract fun isModified(): Boolean
    abstract fun enableUndo(): Boolean
    /**
     * Both undo and redo report through their Boolean result, next to enableUndo and enableRedo,
     * which the caller can query first.
     */
    abstract fun undo(): Boolean
    abstract fun enableRedo(): Boolean
    abstract fun redo(): Boolean
    abstract fun save(): Bitmap?
    abstract suspend fun saveConfig(dir: String)
    /**
     * Like saveConfig, this suspends, so both must be called from a coroutine.
     */
    abstract suspend fun restoreConfig(dir: String)
}
