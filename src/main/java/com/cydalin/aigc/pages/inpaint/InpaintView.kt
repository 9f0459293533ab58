/*
 * Lets the user paint or erase a mask over a bitmap while pinch-zooming, and records each changed
 * mask in an undo history. Touches reach the listener through ZoomTouchListener, are mapped back
 * through the inverse zoom matrix, and are built into a smoothed Path. drawPath renders that Path
 * onto maskImage through a lazily built mask canvas. When a stroke ends and the mask has changed,
 * processInpaint stores the mask in history and notifies processListener. onDraw layers the image
 * and a translucent mask under the zoom matrix. imageMatrix, imageBounds and maskCanvas are caches
 * that are cleared together whenever the size, the image or the shown mask changes, and nothing is
 * drawn until setImage supplies a valid image.
 */
package com.cydalin.aigc.pages.inpaint

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.zoom.touch.ZoomTouchListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.math.hypot

class InpaintView : View , CoroutineScope {

    var processListener: ProcessListener? = null

    /**
     * The SupervisorJob keeps a failed child coroutine from cancelling the others, and Main is the
     * default dispatcher, so work launched without a dispatcher runs on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The one- and two-argument constructors both pass through to the three-argument constructor,
     * so every instance runs the paint and zoom setup below.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            alpha = 0x72
        }

        erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = baseStrokeWidth
            isAntiAlias = true
            // CLEAR mode turns every pixel under the stroke transparent, so this paint erases mask
            // pixels rather than drawing on them.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#1361FF")
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = baseStrokeWidth
        }
        zoomHelper = ZoomTouchListener(this).apply {
            // Single-touch panning is disabled, so a single finger is left free for painting,
            // while two fingers still zoom.
            singleTouchEnabled = false
            multiTouchEnabled = true
            setUserTouchListener(touchListener)
        }

        val density = resources.displayMetrics.density
        // The width is derived from screen density, for example 18 × 2.0 / 100 = 0.36 at density
        // 2. It is then applied to both stroke paints through setPaintWidth.
        baseStrokeWidth = 18 * density / 100f
        setPaintWidth(baseStrokeWidth)
    }

    private var imageWidth = 0

    private var imageHeight = 0

    var image: Bitmap? = null

    var maskImage: Bitmap? = null

    var mImgRect: RectF? = null

    var mViewRect: RectF? = null

    /**
     * Maps image pixels into view coordinates so that the image is centred and fitted; it is
     * rebuilt by updateRects whenever it is null.
     */
    private var imageMatrix: Matrix? = null

    private var touching = false

    /**
     * Holds the image rectangle in view coordinates. It is computed once in onDraw and handed to
     * the zoom helper as its bounds.
     */
    private var imageBounds: RectF? = null

    private var drawing = false

    /**
     * When true, strokes paint the mask with strokePaint; when false, they erase it with
     * erasePaint.
     */
    private var appendPathMode = true

    /**
     * When false, touches are still consumed, but no path is built and nothing is redrawn.
     */
    private var moveEnable = true

    val history = InpaintHistoryHelper()

    private val touchPoint = PointF()

    private val touchListener = object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, e: MotionEvent): Boolean {
            zoomHelper.singleTouchEnabled = false
            // Pinch zoom is switched off while a stroke is in progress, so a second finger cannot
            // rescale the canvas mid-stroke.
            zoomHelper.multiTouchEnabled = drawing.not()
            when (e.pointerCount) {
                1 -> {
                    if (e.action == MotionEvent.ACTION_DOWN) {
                        touching = true
                        drawing = false
                        // The inverse of the zoom matrix is captured once per gesture and reused
                        // for every later point, which turns screen touches into unzoomed view
                        // coordinates.
                        zoomHelper.matrix.invert(inverseMatrix)
                    } else if (!touching && !drawing) {
                        return false
                    }
                    if (e.actionIndex == 0) {
                        if (moveEnable) {
                            touchPoint.set(e.x, e.y)
                            val points = pointBuffer
                            points[0] = touchPoint.x
                            points[1] = touchPoint.y
                            inverseMatrix.mapPoints(points)
                            val x = pointBuffer[0]
                            val y = pointBuffer[1]
                            when (e.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    path.reset()
                                    path.moveTo(x, y)
                                    lastX = x
                                    lastY = y
                                }

                                // Moves shorter than 5 unzoomed units are ignored. Each accepted
                                // point becomes a quadratic segment with the previous point as
                                // control and the midpoint as end. For example, last (0,0) and new
                                // (10,4) give a distance of about 10.8, control (0,0) and end
                                // (5,2), which smooths the line.
                                MotionEvent.ACTION_MOVE -> if (hypot(x - lastX, y - lastY) >= 5) {
                                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                                    lastX = x
                                    lastY = y
                                    drawing = true
                                    // The whole accumulated path is drawn again onto the mask on
                                    // each accepted move.
                                    drawPath()
                                }

                                MotionEvent.ACTION_UP -> {
                                    // The final lineTo extends the curve from the last midpoint to
                                    // the last accepted point.
                                    path.lineTo(lastX, lastY)
                                    val needProcess = drawing && isValidBitmap(maskImage)
                                    if (needProcess) {
                                        // Any write to the bitmap changes its generation id, so
                                        // comparing the ids before and after this last drawPath
                                        // tells whether the stroke actually modified the mask.
                                        val maskGenId = maskImage!!.generationId
                                        drawPath()
                                        val repaired = maskGenId != maskImage!!.generationId
                                        if (repaired) {
                                            // History is only recorded for strokes that changed
                                            // the mask, which keeps a plain tap or a stroke with
                                            // no visible effect out of the undo list.
                                            processInpaint()
                                            drawing = false
                                        }
                                    }
                                    path.reset()
                                }
                            }
                            invalidate()
                        }
                    }
                    return true
                }

                2 -> {
                    // With two fingers down during a stroke, the stroke continues from the first
                    // pointer's coordinates, so an accidental second touch does not interrupt it.
                    if (drawing && e.action == MotionEvent.ACTION_MOVE) {
                        if (e.actionIndex == 0) {
                            touchPoint.set(e.x, e.y)
                            val points = pointBuffer
                            points[0] = touchPoint.x
                            points[1] = touchPoint.y
                            inverseMatrix.mapPoints(points)
                            val x = pointBuffer[0]
                            val y = pointBuffer[1]
                            if (hypot(x - lastX, y - lastY) >= 5) {
                                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                                lastX = x
                                lastY = y
                                drawing = true
                                drawPath()
                            }
                            invalidate()
                        }

                        return true
                    }
                    // Lifting the first pointer while two are down ends the stroke, following the
                    // same commit path as ACTION_UP.
                    if (drawing && e.action == MotionEvent.ACTION_POINTER_UP) {
                        if (e.actionIndex == 0) {
                            path.lineTo(lastX, lastY)
                            val needProcess = drawing && isValidBitmap(maskImage)
                            if (needProcess) {
                                val maskGenId = maskImage!!.generationId
                                drawPath()
                                val repaired = maskGenId != maskImage!!.generationId
                                if (repaired) {
                                    processInpaint()
                                    drawing = false
                                }
                            }
                            path.reset()
                        }
                        return true
                    }
                    // Any other two-finger event is treated as a zoom gesture, so touching is
                    // cleared to stop later single-pointer moves from drawing.
                    if (touching) {
                        touching = false
                    }
                }
            }
            return true
        }
    }

    /**
     * This sets the base on-screen width. drawPath later divides it by the zoom on every stroke,
     * and invalidate uses postInvalidate, so it may be called off the UI thread.
     */
    fun setPaintWidth(width: Float, invalidate: Boolean = false) {
        paintWidth = width
        strokePaint.strokeWidth = width
        erasePaint.strokeWidth = width
        if (invalidate) {
            postInvalidate()
        }
    }

    fun setAppendPathMode(appendPathMode: Boolean) {
        this.appendPathMode = appendPathMode
    }

    fun setMoveEnable(moveEnable: Boolean) {
        this.moveEnable = moveEnable
    }

    private val inverseMatrix = Matrix()

    private val pointBuffer = FloatArray(2)

    private val path = Path()

    private var lastX = 0f

    private var lastY = 0f

    private var paintWidth = 0f

    private var strokePaint: Paint

    private var erasePaint: Paint

    var maskPaint: Paint

    var maskCanvas: Canvas? = null

    private var zoomHelper: ZoomTouchListener

    private var baseStrokeWidth = 0f

    /**
     * The mask canvas is built on first use. rect is the mask's bounds mapped into view
     * coordinates by imageMatrix, and setRectToRect maps that view rectangle back onto the mask's
     * pixels, so unzoomed view coordinates from the touch listener land on the matching mask
     * pixels.
     */
    private fun drawPath() {
        val m = maskImage
        if (maskCanvas == null && m != null) {
            maskCanvas = Canvas(m).apply {
                drawFilter = PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                )
                val rect = RectF(0f, 0f, m.width.toFloat(), m.height.toFloat())
                // adjust matrix for image zoom
                updateRects()
                imageMatrix!!.mapRect(rect)
                val mask = Matrix()
                mask.setRectToRect(rect, RectF(0f, 0f, m.width.toFloat(), m.height.toFloat()), Matrix.ScaleToFit.FILL)
                setMatrix(mask)
            }
        }
        if (maskCanvas != null) {
            val paint = strokePaint.apply {
                // Dividing by the zoom keeps the brush the same size on screen: a width of 40 at
                // zoom 2 becomes 20 view units. This overwrites the width setPaintWidth put on
                // strokePaint and erasePaint.
                strokeWidth = paintWidth / scale
            }
            erasePaint.strokeWidth = paintWidth / scale
            if (path != null && (appendPathMode && paint != null || !appendPathMode && erasePaint != null)) {
                val p1 = if (appendPathMode) paint else erasePaint
                maskCanvas!!.drawPath(path, p1)
                invalidate()
            }
        }
    }

    /**
     * Reads the horizontal scale entry of the zoom matrix, which drawPath treats as the current
     * zoom factor.
     */
    val scale: Float
        get() {
            val values = FloatArray(9)
            zoomHelper.matrix.getValues(values)
            return values[0]
        }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until a valid image exists and the view has a measured size.
        if (updateRects()) {
            if (imageBounds == null) {
                imageBounds = RectF()
                imageBounds!!.set(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
                imageMatrix?.let {
                    it.mapRect(imageBounds)
                    zoomHelper.bounds = imageBounds
                }
            }
            // The zoom matrix is applied first and imageMatrix second, so both bitmaps follow the
            // same fit-then-zoom transform and stay aligned.
            canvas.concat(zoomHelper.matrix)
            image?.takeIf {
                isValidBitmap(it)
            }?.let {
                canvas.drawBitmap(it, imageMatrix!!, null)
            }
            maskImage?.takeIf {
                isValidBitmap(it)
            }?.let {
                // maskPaint's partial alpha draws the mask translucently over the image.
                canvas.drawBitmap(it, imageMatrix!!, maskPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // All cached geometry depends on the view size, so it is dropped here. The mask canvas is
        // rebuilt on the next stroke, and imageBounds on the next draw.
        imageMatrix = null
        imageBounds = null
        maskCanvas = null
        updateRects()
    }

    /**
     * An invalid or null image is ignored entirely, and in that case callback is never invoked. A
     * missing or recycled mask is replaced by a blank ARGB_8888 bitmap the size of the image, and
     * that first mask becomes the first history entry before callback runs on Main.
     */
    fun setImage(image: Bitmap?, mask: Bitmap? = null, callback: () -> Unit) {
        if (image != null && isValidBitmap(image)) {
            imageWidth = image.width
            imageHeight = image.height
            this@InpaintView.image = image
            imageMatrix = null
            imageBounds = null
            maskCanvas = null
            maskImage = if (!isValidBitmap(mask)) {
                val newMask = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                newMask
            } else mask
            invalidate()
            launch(Dispatchers.IO) {
                history.add(maskImage)
                launch(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    /**
     * show mask bitmap in [history]
     */
    fun showNext(callback: () -> Unit) {
        // Swapping in another mask requires a new mask canvas, because the cached one still
        // targets the previous bitmap. It is therefore cleared on Main before the redraw.
        launch(Dispatchers.IO) {
            history.getNext { mask ->
                maskImage = mask
                launch(Dispatchers.Main) {
                    maskCanvas = null
                    invalidate()
                    callback()
                }
            }
        }
    }

    /**
     * show mask bitmap in [history]
     */
    fun showPrevious(callback: () -> Unit) {
        // Mirrors showNext but steps back through history, with the same reset of the mask canvas
        // before the redraw.
        launch(Dispatchers.IO) {
            history.getPrevious { mask ->
                maskImage = mask
                launch(Dispatchers.Main) {
                    maskCanvas = null
                    invalidate()
                    callback()
                }
            }
        }
    }

    /**
     * Returns true only when the image is valid and the view has a non-zero size. mImgRect and
     * mViewRect are refreshed on every call.
     */
    private fun updateRects(): Boolean {
        if (image == null || !isValidBitmap(image)) {
            return false
        }
        if (mImgRect == null) {
            mImgRect = RectF()
        }
        mImgRect!!.set(0f, 0f, image!!.width.toFloat(), image!!.height.toFloat())
        if (mViewRect == null) {
            mViewRect = RectF()
        }
        if (this@InpaintView.width > 0 && height > 0) {
            mViewRect!!.set(0f, 0f, this@InpaintView.width.toFloat(), this@InpaintView.height.toFloat())
            // The matrix is built on the first call with an image and a measured view, and again
            // after a size change clears it.
            if (imageMatrix == null) {
                imageMatrix = Matrix()
                imageMatrix!!.setRectToRect(mImgRect, mViewRect, Matrix.ScaleToFit.CENTER)
            }
            return true
        }
        return false
    }

    fun isValidBitmap(bmp: Bitmap?): Boolean {
        return bmp != null && !bmp.isRecycled
    }

    /**
     * onInpaintStarted fires at once on the calling thread. onInpaintFinished fires on Main only
     * after the mask has been added to history on IO.
     */
    private fun processInpaint() {
        Log.d("InpaintView", "processInpaint")
        processListener?.onInpaintStarted()
        launch(Dispatchers.IO) {
            history.add(maskImage)
            withContext(Dispatchers.Main) {
                processListener?.onInpaintFinished()
            }

        }
    }

    /**
     * Undo is available when the selected history index is above the first entry.
     */
    fun hasPrevious(): Boolean = history.selectedIndex > 0

    /**
     * Redo is available when the selected index is below the last entry of history.paths.
     */
    fun hasNext(): Boolean = history.selectedIndex < history.paths.size - 1

    interface ProcessListener {
        fun onInpaintStarted()
        fun onInpaintFinished()
    }
}
