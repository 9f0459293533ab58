/*
 * Hosts a drawing surface that passes touch input and rendering to a TouchResampler, while a
 * TouchEventHandler keeps a zoom and pan matrix. Touches go to the handler, which calls back into
 * onTouch, and from there to the resampler. The resampler reads the view size and tool mode, and
 * reports drawing progress, through the PaintViewInfo object built here, which forwards to the
 * CanvasActionListener. onDraw applies the handler's matrix before the resampler draws, and
 * transViewPoints inverts that same matrix so touch points land in canvas space.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.PaintViewTouchResampler
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.PaintViewTouchResamplerEx
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.TouchResampler

class PaintView : View, View.OnTouchListener {

    /**
     * Builds the PaintViewInfo bridge and wraps it in a resampler; the bridge's getters are
     * computed on each read, so the resampler sees the current size and tool mode rather than the
     * values at construction.
     */
    private fun createPaintTouchResampler(context: Context): TouchResampler {
        val paintViewInfo = object : PaintViewInfo {
            override val selectToolMode: Int
                get() = this@PaintView.selectToolMode
            override val vHeight: Int
                get() = this@PaintView.height
            override val vWidth: Int
                get() = this@PaintView.width

            override fun onDrawing() {
                canvasActionListener?.onDrawing()
            }

            override fun onDrawPath() {
                canvasActionListener?.onDrawPath()
            }

            override fun transViewPoints(point: FloatArray) {
                // Inverts the current view transform into the shared invertMatrix and maps the
                // points in place, turning view coordinates into canvas coordinates; with no zoom
                // or pan the matrix is identity and the points are unchanged.
                mTouchHandler.matrix.invert(invertMatrix)
                invertMatrix.mapPoints(point)
            }

            override fun invalidate(rect: Rect) {
                this@PaintView.invalidate(rect)
            }

            override fun invalidate() {
                this@PaintView.invalidate()
            }

            override fun enableUndoRedo(enableUndo: Boolean, enableRedo: Boolean) {
                canvasActionListener?.onUndo(enableUndo)
                canvasActionListener?.onRedo(enableRedo)
            }

            override fun enableSteps(): Boolean {
                return true
            }
        }
        // useBrushMode is the constant true, so the Ex resampler is the one created, and setBrush
        // can pass brushes to it.
        val resampler: TouchResampler = if (useBrushMode) {
            PaintViewTouchResamplerEx(context, paintViewInfo)
        } else {
            PaintViewTouchResampler(context, paintViewInfo)
        }
        return resampler
    }

    /**
     * 2 is the mode used for eraser brushes and 1 for any other brush; setPaintWidth uses it to
     * choose which size slot to change.
     */
    private var selectToolMode = 1
    private val useBrushMode = true

    constructor(context: Context) : super(context) {
        // The resampler is assigned before initControls because initControls creates
        // mTouchHandler, whose area rectangle getter reads touchResampler.
        touchResampler = createPaintTouchResampler(context)
        initControls(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        touchResampler = createPaintTouchResampler(context)
        initControls(context)
    }

    lateinit var touchResampler: TouchResampler

    /**
     * Created on first access in initControls; its touch area is taken from getImageAreaInView on
     * every read, and scaling is capped at 4x.
     */
    private val mTouchHandler: TouchEventHandler by lazy {
        TouchEventHandler(object : ITouchEventView {
            override val areaRect: Rect
                get() = getImageAreaInView()

            override val view: View
                get() = this@PaintView
        }).apply {
            maxScaleFactor = 4.0F
            enableTransform(true, true, true)
        }
    }

    var invertMatrix = Matrix()
    /**
     * x holds the size for tool mode 1 and y the size for any other mode; both go to the resampler
     * together.
     */
    private val paintSizeF = PointF()
    private val imageArea = Rect()

    private var brush: Brush? = null

    private fun equals(pair: Pair<Int, Int>, wW: Int, wH: Int): Boolean {
        return pair.first == wW && pair.second == wH
    }

    /**
     * Truncates the resampler's float bounds toward zero, so a left of 10.7 and a right of 200.9
     * become 10 and 200. The same Rect object is returned every time and is overwritten by the
     * next call.
     */
    fun getImageAreaInView(): Rect {
        val rectF = touchResampler.imageArea(this)
        imageArea.set(rectF.left.toInt(), rectF.top.toInt(), rectF.right.toInt(), rectF.bottom.toInt())
        return imageArea
    }

    /**
     * Initializes all default values.
     */
    private fun initControls(context: Context) {
        val density = resources.displayMetrics.density
        // Both size slots start at 18% of the screen density, so a density of 3.0 gives 0.54; this
        // value stays local until setPaintWidth sends paintSizeF to the resampler.
        val size = density * 18f / 100
        selectToolMode = 1
        paintSizeF[size] = size
        mTouchHandler.enableTouch(false, true)
        // Makes this view the handler's listener, so the touches the handler passes on reach
        // onTouch and then the resampler.
        mTouchHandler.setOnTouchListener(this)
    }

    /**
     * Drops the resampler's state and returns the transform to identity; runs when the view leaves
     * the window.
     */
    private fun reset() {
        touchResampler.reset()
        mTouchHandler.resetToIdentify()
    }

    private var canvasActionListener: CanvasActionListener? = null

    fun setCanvasActionListener(canvasActionListener: CanvasActionListener) {
        this.canvasActionListener = canvasActionListener
    }

    fun getBrush(): Brush? {
        return brush
    }

    fun setBrush(brush: Brush) {
        this.brush = brush
        // The brush reaches the resampler only when it is the Ex variant, but the tool mode below
        // is switched in either case.
        val resampler = touchResampler
        if (resampler is PaintViewTouchResamplerEx) {
            resampler.setBrush(brush)
        }
        // An eraser brush switches to the second tool mode
        if (brush.isEraser) {
            setPaintTool(2)
        } else {
            setPaintTool(1)
        }
    }

    /**
     * 清空画布
     */
    fun clear() {
        touchResampler.clear()
        invalidate()
        // Clearing is reported through onRevert after the redraw is requested.
        canvasActionListener?.onRevert()
    }

    fun enableBackgroundBitmap(immutableBitmap: Boolean, mutableBitmap: Boolean) {
        touchResampler.enableBackgroundBitmap(immutableBitmap, mutableBitmap)
    }

    /**
     * 是否有可以重做
     */
    fun enableRedo(): Boolean {
        return touchResampler.enableRedo()
    }

    /**
     * 是否有可以撤回
     */
    fun enableUndo(): Boolean {
        return touchResampler.enableUndo()
    }

    /**
     * Returns the alpha value for paint color
     */
    fun getPaintAlpha(): Float {
        return touchResampler.getAlpha()
    }

    /**
     * Returns the the current paint color
     *
     * @return the the current paint color
     */
    fun getPaintColor(): Int {
        return touchResampler.getPaintColor()
    }

    fun getPaintSize(): Float {
        return touchResampler.getPaintSize()
    }

    fun getPaintSizeByPercent(percent: Float): Float {
        return touchResampler.getPaintSizeBy(percent)
    }

    fun getScalePaintSize(): Float {
        return touchResampler.getScalePaintSize()
    }

    fun isModified(): Boolean = touchResampler.isModified()

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TAG, "onAttachedToWindow ${width} x ${height}")
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "onConfigurationChanged Configuration.ORIENTATION_LANDSCAPE ${width} x${height}")
        } else {
            Log.d(TAG, "onConfigurationChanged Configuration.ORIENTATION_PORTRAIT ${width} x${height}")
        }
        // Resets the matrix to identity so zoom and pan from the old orientation are dropped;
        // postInvalidate queues a redraw with that reset matrix.
        mTouchHandler.matrix.reset()
        postInvalidate()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d(TAG, "onDetachedFromWindow ${width} x ${height}")
        reset()
    }

    public override fun onDraw(canvas: Canvas) {
        // save and restore keep the zoom matrix limited to the resampler's drawing.
        canvas.save()
        canvas.concat(mTouchHandler.matrix)
        touchResampler.onDraw(canvas)
        canvas.restore()
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Log.d(
            TAG,
            "onLayout ${changed}, (${left}, ${top}, ${right}, ${bottom}), ${width} x ${height}"
        )
    }

    /**
     * Touch event handler
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return touchResampler.onTouchEvent(event)
    }

    /**
     * 重做
     */
    fun redo() {
        val redo = touchResampler.redo()
        invalidate()
        // Reports the redo result, then reads undo availability again, because a redo changes what
        // can be undone.
        canvasActionListener?.onRedo(redo)
        canvasActionListener?.onUndo(touchResampler.enableUndo())
    }

    /**
     * Restores the painting from a saved config
     */
    suspend fun restoreConfig(filePath: String?) {
        // A null path returns without restoring anything.
        if (filePath == null) return
        touchResampler.restoreConfig(filePath)
    }

    suspend fun saveConfig(filePath: String?) {
        if (filePath == null) return
        touchResampler.saveConfig(filePath)
    }

    /**
     * 保存图片
     */
    fun save(): Bitmap? {
        return touchResampler.save()
    }

    /**
     * 背景图
     */
    fun setImage(mutableBitmap: Bitmap?, immutableBitmap: Bitmap? = null) {
        // Resets zoom before loading, so the new image first appears without any transform.
        mTouchHandler.resetToIdentify()
        touchResampler.setImage(mutableBitmap, immutableBitmap)
        postInvalidate()
    }

    /**
     * Sets the alpha for the paint color
     */
    fun setPaintAlpha(alpha: Float) {
        touchResampler.setAlpha(alpha)
    }

    /**
     * Sets the color for the paint
     *
     * @param color the color for the paint
     */
    fun setPaintColor(color: Int) {
        touchResampler.setPaintColor(color)
    }

    /**
     * 设置画笔类型
     */
    fun setPaintTool(@PaintActionType paintToolMode: Int) {
        selectToolMode = paintToolMode
    }

    /**
     * 设置画笔大小
     * @param scalePaintSize new paint size
     */
    fun setPaintWidth(scalePaintSize: Float) {
        // Mode 1 writes x and any other mode writes y. For example, once an eraser brush sets mode
        // 2, setPaintWidth(12f) sets y to 12, keeps x, and sends both to the resampler.
        if (selectToolMode == 1) {
            paintSizeF.x = scalePaintSize
        } else {
            paintSizeF.y = scalePaintSize
        }
        touchResampler.setPaintSize(paintSizeF)
    }

    /**
     * 撤回
     */
    fun undo() {
        val undo = touchResampler.undo()
        invalidate()
        // Reports the undo result, then reads redo availability again, because an undo changes
        // what can be redone.
        canvasActionListener?.onUndo(undo)
        canvasActionListener?.onRedo(touchResampler.enableRedo())
    }

    companion object {

        const val TAG = "PaintView"

        const val TOUCH_TOLERANCE = 5f

        const val SCALE = 2f

        const val CONFIG = "paint.json"
    }
}
