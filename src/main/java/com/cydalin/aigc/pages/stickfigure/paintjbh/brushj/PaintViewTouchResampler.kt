/*
 * Turns single-finger touches into pen or eraser strokes on a paint canvas, keeps them in an
 * undo/redo stack, renders them through a scale helper, and saves or restores them as JSON.
 * onTouchEvent maps each point from view space into canvas space, then routes it to touchStart,
 * touchMove or touchUp. These share iTouch, fTouch and isSingleTouch, and build a Tool lazily once
 * the finger has moved far enough. onDraw renders the tool stack through canvasScaleHelper.
 * Touches are refused until setImage (or an outside assignment) provides a canvasScaleHelper.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj

import app.core.AppContext
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import android.view.MotionEvent
import android.view.View
import app.util.FileUtils2
import app.util.fromJson
import app.util.toJson
import app.util.IntDefaults
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintBrush
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintCanvas
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintCanvasEdit
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintConfig
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintToolPath
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintViewInfo
import com.cydalin.aigc.pages.stickfigure.paintjbh.Tool
import com.cydalin.aigc.pages.stickfigure.paintjbh.ToolFactory
import com.cydalin.aigc.pages.stickfigure.paintjbh.Tools
import com.cydalin.aigc.pages.stickfigure.paintjbh.shapes.Eraser
import com.cydalin.aigc.pages.stickfigure.paintjbh.shapes.Pen
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaintViewTouchResampler(context: Context, paintViewInfo: PaintViewInfo) :
    TouchResampler(context, paintViewInfo) {

    private val tools: Tools = Tools()
    private var canvas: PaintCanvas? = null

    /**
     * Start point of the current gesture, passed as the first argument to every draw call; fTouch
     * is the last drawn point, and null means this gesture has not yet created its tool.
     */
    private val iTouch: PointF = PointF()
    private var fTouch: PointF? = PointF()

    private val brush = PaintBrush(context)
    /**
     * x holds the pen size percent and y the eraser size percent, as read by buildTool.
     */
    private val paintSize: PointF = PointF()

    /**
     * Equals 1 on a 1080-pixel-wide screen and scales sizes linearly with screen width.
     */
    private val scaleNormal: Float by lazy { IntDefaults.screenWidth / 1080f }
    /**
     * Equals 0.18 times the display density, e.g. 0.54 at density 3.
     */
    private val minPaintSize: Float by lazy { 18f  * context.resources.displayMetrics.density / 100 }
    private val maxPaintSize: Float = 25f

    var canvasScaleHelper: CanvasScaleHelper? = null

    private var isSingleTouch = false

    /**
     * Example on a 1080-wide, density-3 screen: percent 0.3 becomes progress 30, giving 1 * 5 * 30
     * / 30 + 0.54 = 5.54 for the pen, or 16.62 for the eraser.
     */
    private fun percentToPaintSize(percent: Float, toolMode: Int): Float {
        return progressToPaintSize(percent * 100, toolMode)
    }

    // The eraser (mode 2) is three times as wide as the pen.
    private fun progressToPaintSize(progress: Float, toolMode: Int): Float {
        return (scaleNormal * 5f * progress / 30 + minPaintSize).run {
            if (toolMode == 2) {
                this * 3
            } else {
                this
            }
        }
    }

    /**
     * Mode 1 gives Pen; every other mode gives Eraser.
     */
    private fun buildClsTool(mode: Int): Class<out Tool> {
        return if (mode == 1) {
            Pen::class.java
        } else {
            Eraser::class.java
        }
    }

    private fun buildPaintTool(paintToolMode: Int): Tool? {
        return ToolFactory.get(buildClsTool(paintToolMode), brush)
    }

    /**
     * The pen (mode 1) is sized from paintSize.x; any other mode is sized from paintSize.y with
     * eraser scaling. The brush alpha is converted from 0..255 to 0..1.
     */
    private fun buildTool(): Tool? {
        return buildPaintTool(paintViewInfo.selectToolMode)?.apply {
            paintSize = if (paintViewInfo.selectToolMode == 1) percentToPaintSize(
                this@PaintViewTouchResampler.paintSize.x, 1
            ) else percentToPaintSize(this@PaintViewTouchResampler.paintSize.y, 2)
            paintAlpha = brush.alpha / 255f
        }
    }

    /**
     * reset() always clears canvas first, so a new canvas is built on every call. Its size comes
     * from the immutable bitmap if it is usable, else from the mutable bitmap, else from half the
     * view size with no bitmap.
     */
    private fun createPaintCanvas(mutableBitmap: Bitmap?, immutableBitmap: Bitmap? = null) {
        reset()

        if (this.canvas == null) {
            this.canvas = if (immutableBitmap != null && !immutableBitmap.isRecycled) {
                PaintCanvasEdit.createWithBitmap(
                    context, Size(immutableBitmap.width, immutableBitmap.height),
                    mutableBitmap, immutableBitmap
                ).also {
                    canvasScaleHelper = CanvasScaleHelper(it)
                }
            } else if (mutableBitmap != null && !mutableBitmap.isRecycled) {
                PaintCanvasEdit.createWithBitmap(
                    context,
                    Size(mutableBitmap.width, mutableBitmap.height),
                    mutableBitmap,
                    immutableBitmap
                ).also {
                    canvasScaleHelper = CanvasScaleHelper(it)
                }
            } else {
                // This fallback also gets its own CanvasScaleHelper.
                PaintCanvas(context, Size(paintViewInfo.vWidth / 2, paintViewInfo.vHeight / 2)).also {
                    canvasScaleHelper = CanvasScaleHelper(it)
                }
            }
        }
    }

    private fun touchMove(touchAt: PointF) {
        paintViewInfo.onDrawing()
        // Movements shorter than 5 in both directions are ignored.
        val dx = abs(touchAt.x - iTouch.x)
        val dy = abs(touchAt.y - iTouch.y)
        // The first move past the threshold creates this gesture's tool at the start point. Later
        // moves draw only when they are at least 5 away from the last drawn point.
        if (dx >= 5f || dy >= 5f) {
            if (fTouch == null) {
                fTouch = PointF()
                // The !! throws if ToolFactory returns null for the selected mode.
                buildTool()!!.apply {
                    moveTo(iTouch.x, iTouch.y)
                    // An eraser needs the canvas through initEraser, and that step is skipped
                    // while canvas is null.
                    if (this.javaClass == Eraser::class.java) {
                        canvas?.let { (this as Eraser).initEraser(it) }
                    }
                    tools.add(this)
                    // Adding a tool changes the undo/redo state, so the view is refreshed right
                    // away.
                    paintViewInfo.enableUndoRedo(enableUndo(), enableRedo())
                }
            }
            fTouch?.let {
                val dx = abs(touchAt.x - it.x)
                val dy = abs(touchAt.y - it.y)
                if (dx >= 5f || dy >= 5f) {
                    it.set(touchAt)
                    tools.current?.draw(iTouch, it)
                }
            }
        }
    }

    /**
     * Clearing fTouch makes the next qualifying move or the lift create a fresh tool.
     */
    private fun touchStart(touchAt: PointF) {
        iTouch.set(touchAt)
        fTouch = null
    }

    /**
     * Nothing happens while canvas is null. A tap with no qualifying move still creates a tool at
     * the lift point. The final draw always reaches the lift point, without the 5-unit threshold.
     */
    private fun touchUp(touchAt: PointF) {
        canvas?.let { canvas ->
            if (fTouch == null) {
                // fTouch now points at the same PointF instance as touchAt.
                fTouch = touchAt
                buildTool()!!.apply {
                    moveTo(touchAt.x, touchAt.y)
                    if (this.javaClass == Eraser::class.java) {
                        (this as Eraser).initEraser(canvas)
                    }
                    tools.add(this)
                    paintViewInfo.enableUndoRedo(enableUndo(), enableRedo())
                }
            }
            fTouch?.let { tools.current?.draw(iTouch, it) }
            paintViewInfo.onDrawPath()
        }
    }

    override fun imageArea(view: View): RectF {
        return RectF()
    }

    override fun clear() {
        tools.clear()
    }

    override fun enableBackgroundBitmap(immutableBitmap: Boolean, mutableBitmap: Boolean) {
        (canvas as? PaintCanvasEdit)?.enableBackgroundBitmap(immutableBitmap, mutableBitmap)
    }

    override fun enableRedo(): Boolean {
        return tools.enableRedo()
    }

    override fun enableUndo(): Boolean {
        return tools.enableUndo()
    }

    override fun getAlpha(): Float {
        return brush.alpha / 255f
    }

    override fun getPaintColor(): Int {
        return brush.color
    }

    override fun getPaintSize(): Float {
        return percentToPaintSize(paintSize.x, 1)
    }

    override fun getPaintSizeBy(percent: Float): Float {
        return percentToPaintSize(percent, 1)
    }

    override fun getScalePaintSize(): Float {
        return paintSize.x
    }

    /**
     * Counts as modified only when the stack pointer is past zero and at least one stroke is not
     * an eraser.
     */
    override fun isModified(): Boolean {
        return tools.pointer > 0 && tools.isNotAllEraser()
    }

    /**
     * The fit-to-center scale is recomputed from the current view size each frame. Tools are
     * painted into the paint canvas before that canvas is drawn onto the view.
     */
    override fun onDraw(canvas: Canvas) {
        canvasScaleHelper?.run {
            calculateScaleToFitCenter(paintViewInfo.vWidth, paintViewInfo.vHeight)
            drawPaintCanvas(tools)
            draw(canvas)
        }
    }

    /**
     * These callbacks are left empty; all touch handling goes through onTouchEvent.
     */
    override fun onTouchDown(x: Float, y: Float) {
    }

    override fun onTouchMove(x: Float, y: Float, pressure: Float) {
    }

    override fun onTouchUp() {
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (canvasScaleHelper == null) {
            return false
        }
        // Multi-touch cancels the stroke in progress.
        if (ev.pointerCount > 1) {
            // With isSingleTouch false, later MOVE and UP events are rejected until a new
            // ACTION_DOWN.
            if (isSingleTouch) {
                isSingleTouch = false
            }
            iTouch.set(0f, 0f)
            fTouch = null
            return false
        }

        val points = floatArrayOf(ev.x, ev.y)
        // Points go through the view's transform first, then through the scale helper into canvas
        // coordinates.
        paintViewInfo.transViewPoints(points)

        // When the helper reports false for these points, the event is not consumed.
        if (canvasScaleHelper?.mapPoints(points) == false) {
            return false
        }

        val point = PointF(points[0], points[1])
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isSingleTouch = true
                touchStart(point)
                paintViewInfo.invalidate()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isSingleTouch) {
                    return false
                }
                touchMove(point)
                paintViewInfo.invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (!isSingleTouch) {
                    return false
                }
                touchUp(point)
                paintViewInfo.invalidate()
                return true
            }
        }
        return false
    }

    override fun redo(): Boolean {
        return tools.redo()
    }

    override fun reset() {
        // The canvas is reset before its reference is dropped.
        canvas?.reset()
        canvas = null
        tools.clear()
        iTouch.set(0f, 0f)
        fTouch = null
    }

    /**
     * Returns silently when paint.json is missing, empty or unparseable. Each saved path is
     * replayed into a fresh tool, with colour and alpha applied per action.
     */
    override suspend fun restoreConfig(tufPath: String) {
        val jsonConfig = FileUtils2.readText(AppContext.context, "${tufPath}/paint.json")
            ?.toString()

        if (jsonConfig.isNullOrEmpty()) {
            return
        }

        val config = jsonConfig.fromJson(PaintConfig::class.java) ?: return
        val pointer = config.point
        val cachePaints = arrayListOf<Tool>()

        config.pathInfoList?.forEach { path ->
            buildPaintTool(path.toolMode)?.let {
                cachePaints.add(it)
                it.paintSize = path.strokeSize
                path.pathAction.forEach { pathAction ->
                    it.setPaintColor(pathAction.color)
                    it.paintAlpha = pathAction.alpha
                    // 0 starts a new segment, 1 continues it
                    when (pathAction.pathActionType) {
                        0 -> it.moveTo(pathAction.x, pathAction.y)
                        1 -> it.lineTo(pathAction.x, pathAction.y)
                    }
                }
            }
        }

        // The tool stack and view calls are updated on the main dispatcher, after all tools have
        // been rebuilt.
        withContext(Dispatchers.Main) {
            this@PaintViewTouchResampler.tools.addAll(cachePaints)
            // Restoring the saved pointer keeps undone strokes undone while leaving them available
            // to redo.
            this@PaintViewTouchResampler.tools.currentPointer = pointer
            paintViewInfo.enableUndoRedo(enableUndo(), enableRedo())
            paintViewInfo.invalidate()
        }
    }

    /**
     * Only a PaintCanvasEdit can save; a plain PaintCanvas yields null.
     */
    override fun save(): Bitmap? {
        return (canvas as? PaintCanvasEdit)?.saveProjectWith(isModified())
    }

    override suspend fun saveConfig(tufPath: String) {
        val point = tools.currentPointer
        // Each tool is stored as its mode, stroke size and recorded path steps, which
        // restoreConfig reads back as toolMode, strokeSize and pathAction.
        val pathInfo = tools.map { PaintToolPath(it.mode, it.paintSize, it.pathActionSteps) }.toMutableList()

        val jsonConfig = PaintConfig(point, pathInfo).toJson()
        FileUtils2.writeText(jsonConfig, "${tufPath}/paint.json")
    }

    override fun setAlpha(alpha: Float) {
        // Example: 0.5 becomes 127, since toInt truncates 127.5.
        brush.alpha = (alpha * 255).toInt()
    }

    override fun setBgColor(color: Int) {
    }

    override fun setImage(mutableBitmap: Bitmap?, immutableBitmap: Bitmap?) {
        createPaintCanvas(mutableBitmap, immutableBitmap)
    }

    override fun setPaintColor(color: Int) {
        brush.color = color
    }

    /**
     * x is the pen percent and y the eraser percent.
     */
    override fun setPaintSize(perecentPaintSize: PointF) {
        this.paintSize.set(perecentPaintSize)
    }

    override fun undo(): Boolean {
        return tools.undo()
    }
}
