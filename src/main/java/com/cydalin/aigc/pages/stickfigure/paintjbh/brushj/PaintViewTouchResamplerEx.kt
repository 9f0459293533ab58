/*
 * Turns single-finger touches into textured brush strokes on an offscreen canvas, with undo and
 * redo of finished strokes. A touch is mapped from view to canvas pixels and fed to the inherited
 * distance resampler. Each resampled point is stamped through a masked, rotated, jittered and
 * textured brush bitmap onto a drawing layer. On lift the drawing layer is merged into the
 * committed layer and cropped into a Picture kept in an LRU cache; evicted steps are baked into an
 * edge layer. setImage or setImageSize must run before touches are accepted, and setBrush before
 * spots can be stamped.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj

import app.core.AppContext
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.util.LruCache
import android.view.MotionEvent
import android.view.View
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintConfigEx
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintToolPathEx
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintViewInfo
import app.util.GsonUtils
import app.util.FileUtils2
import app.log.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * While canvasW or canvasH is 0, onDraw paints nothing and onTouchEvent rejects every event, so a
 * canvas size must be set first.
 */
class PaintViewTouchResamplerEx(context: Context, paintViewInfo: PaintViewInfo):TouchDistanceResampler(context,paintViewInfo ) {

    companion object {
        // 2π as float
        private const val PI2 = 6.2831855f
    }

    /**
     * Colour used for every spot of the current stroke; fixed at touch-down from mColor, jittered
     * once there when the brush uses first-jitter, otherwise jittered per spot in
     * fillBrushWithColor.
     */
    var mLineColor: Int = 0

    /**
     * True from the start of a stroke until its end, so leaving the canvas or lifting the finger
     * ends only a stroke that actually began.
     */
    private var hasStartPath = false

    /**
     * Canvas size in bitmap pixels; every layer bitmap except the brush-sized ones is created at
     * this size, and mapPoints uses it as an inclusive bound.
     */
    private var canvasW: Int = 0
    private var canvasH: Int = 0

    /**
     * Scratch layer holding only the stroke in progress; it is cleared after each stroke and also
     * reused to replay eraser steps.
     */
    private var mDrawingLayerBmp: Bitmap? = null
    /**
     * Committed result: the mutable base, the edge layer and every step in listSteps; onDraw, save
     * and savePreviewBitmap all read it.
     */
    private var mMergedLayerBmp: Bitmap? = null
    /**
     * immutableBitmap is drawn under everything at reduced opacity and never painted on;
     * mutableBitmap is the base under committed strokes, and eraser steps evicted from history are
     * cut out of it.
     */
    private var immutableBitmap: Bitmap? = null
    private var mutableBitmap: Bitmap? = null

    private var mDrawingLayerCanvas: Canvas = Canvas()
    private var mMergedLayerCanvas: Canvas = Canvas()

    /**
     * Border in pixels added on each side of every mask bitmap; stamping offsets the mask by minus
     * this value so the mask's scaled image lines up with the stamp.
     */
    private var mMaskPadding = 0
    private var mPathWidth = 0.0f
    /**
     * Path distance between spots at full scale: brush size times brush spacing.
     */
    private var mSpacing = 0.0f
    var mColor = Color.BLACK
    /**
     * Stroke opacity 0..1; applied per spot or once when the stroke layer is composited, depending
     * on useSingleLayerStroke.
     */
    private var mDrawingAlpha = 1.0f
    private var mDeviceAngle = 0.0f
    /**
     * Masks for the current brush, one chosen per spot (at random when there are several); masks
     * whose resource fails to decode are left out.
     */
    private var mMaskBitmap: Array<Bitmap>? = null
    /**
     * One stamp, a square of the brush width, refilled with colour and masked again for every
     * spot.
     */
    private var mPathLayerBmp: Bitmap? = null
    private var mPathLayerCanvas: Canvas = Canvas()
    /**
     * Same size as the stamp; used only by smudging to sample the pixels under the previous spot.
     */
    private var mTempPathLayerBmp: Bitmap? = null
    private var mTempPathLayerCanvas: Canvas = Canvas()

    /**
     * Path distance at which the next spot goes; reset to 0 at touch-down and advanced after each
     * spot.
     */
    private var mLastDrawDistance = 0.0f
    /**
     * Union of all spot rectangles of the stroke in canvas pixels; on lift it becomes the crop
     * rectangle of the saved step.
     */
    var mLineDirtyRect = RectF()
    /**
     * Tells onDraw to composite the drawing layer; set at touch-down and cleared whenever the
     * drawing layer is wiped.
     */
    var mDrawingLayerNeedDrawn = false

    private var mIsJitterColor: Boolean = false
    private var mBrush: Brush? = null
    /**
     * Becomes false once a second pointer appears; move and up events are then ignored until the
     * next down.
     */
    private var isSingleTouch: Boolean = false
    private var mSrcPaint: Paint
    private var mNormalPaint: Paint
    private var mDstInPaint: Paint
    private var mDstOutPaint: Paint
    /**
     * Draws the immutable base at 20% opacity: 255 * 0.2 = 51.
     */
    private val immutablePaint: Paint = Paint().apply {
        alpha = (255*0.2f).toInt()
    }
    private var mBackgroundPaint: Paint
    private var mBackgroundLayerColor = Color.WHITE

    private var mDirtyRect = RectF()
    private var mRandom = Random()

    /**
     * Divisor turning brush.size * lineEndSpeedLength into the vt value at which spots reach their
     * smallest end scale.
     */
    private val VELOCITY_MAX_SCALE = 130f
    /**
     * Output buffer for getXYVAtDistance: x, y and vt.
     */
    private val mTempXYV = FloatArray(3)
    private var mMatrix = Matrix()
    private var mMaxVelocityScale = 0.0f

    /**
     * One recorded touch: x and y divided by the canvas size, t in ms since down, a the action
     * code.
     */
    data class Ev(val x:Float, val y:Float, val t:Float, val a:Int)

    /**
     * While this is false listEv is never filled and nothing is written on lift.
     */
    val dumpEv = false
    val listEv = mutableListOf<Ev>()

    fun getBrush(): Brush? {
        return mBrush
    }

    /**
     * Draws only the merged layer through the fit-center matrix, without background or immutable
     * base, inside its own layer so the SRC paint replaces only that layer's pixels.
     */
    fun drawEv(canvas: Canvas) {
        canvas.saveLayer(null, null)
        mMergedLayerBmp?.let {
            canvas.drawBitmap(it, scaleCenterMatrix, mSrcPaint)
        }
        canvas.restore()
    }

    /**
     * Clears the merged layer and replays events through the same path methods as live touches,
     * then invalidates once; the coordinates are passed on exactly as stored.
     */
    fun fillEvs(evList: List<Ev>) {
        mMergedLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
        evList.forEach { ev ->
            // recorded actions: 0 = down, 1 = move, 2 = up
            when(ev.a) {
                0 -> startPath(ev.x,ev.y,ev.t)
                1 -> addToPath(ev.x,ev.y,ev.t,true)
                2 -> actionUp(ev.x,ev.y,ev.t)
            }
        }
        paintViewInfo.invalidate()
    }

    /**
     * Example: size 40 and spacing 0.25 give a 40 x 40 stamp, spots 10 px apart and mMaskPadding
     * 11 (40 / 3.5 = 11.43 truncated), so each mask bitmap is 62 x 62 with the resource scaled
     * into 11..51. Brush-sized bitmaps are released first so a size change replaces them.
     */
    fun setBrush(brush: Brush) {
        mBrush = brush
        mPathWidth = brush.size
        mSpacing = brush.size * brush.spacing

        releaseBrushSizeBitmaps()

        mPathLayerBmp = Bitmap.createBitmap(
            mPathWidth.toInt(), mPathWidth.toInt(), Bitmap.Config.ARGB_8888)
        mPathLayerCanvas.setBitmap(mPathLayerBmp)

        // Example: size 40 and lineEndSpeedLength 2 give 40 * 2 / 130 ≈ 0.615; any vt above this
        // yields the end scale.
        mMaxVelocityScale = (brush.size * brush.lineEndSpeedLength) / VELOCITY_MAX_SCALE

        mMaskPadding = (mPathWidth / 3.5f).toInt()
        val bitmapList = mutableListOf<Bitmap>()
        for (i in brush.maskImageIdArray.indices) {
            val maskBitmap = decodeScaledExpandResource(context!!.resources, brush.maskImageIdArray[i],
                mPathWidth.toInt(), mPathWidth.toInt(), mMaskPadding)
            if(maskBitmap!=null) {
                bitmapList.add(maskBitmap)
            }
        }
        mMaskBitmap = bitmapList.toTypedArray()

        // jitterColor returns its input unchanged unless at least one of the three jitter amounts
        // is non-zero.
        mIsJitterColor = brush.jitterHue != 0f ||
                brush.jitterSaturation != 0f ||
                brush.jitterBrightness != 0f
        mTempPathLayerBmp = Bitmap.createBitmap(mPathWidth.toInt(), mPathWidth.toInt(), Bitmap.Config.ARGB_8888)
        mTempPathLayerCanvas.setBitmap(mTempPathLayerBmp)
    }

    private var mTextureLayerAlphaBmp: Bitmap? = null
    private var mTextureLayerCanvas: Canvas = Canvas()
    private var mTextureDrawable: BitmapDrawable

    /**
     * The canvas size comes from the immutable bitmap, else the mutable one, else half the view;
     * with no bitmaps a 1080 x 1920 view gives a 540 x 960 canvas. History and previous bitmaps
     * are discarded first, and curViewW = -1 forces the fit-center matrix to be rebuilt.
     */
    override fun setImage(mutableBitmap: Bitmap?, immutableBitmap: Bitmap?) {
        resetWithoutBrush()
        val size = if (immutableBitmap != null && !immutableBitmap!!.isRecycled) {
            Pair(immutableBitmap!!.width, immutableBitmap!!.height)
        } else if (mutableBitmap != null && !mutableBitmap!!.isRecycled) {
            Pair(mutableBitmap!!.width, mutableBitmap!!.height)
        } else {
            Pair(paintViewInfo.vWidth / 2, paintViewInfo.vHeight / 2)
        }
        val w = size.first
        val h = size.second
        canvasW = w
        canvasH = h
        curViewW = -1
        releaseViewSizeBitmaps()

        this.immutableBitmap = immutableBitmap
        this.mutableBitmap = mutableBitmap

        mDrawingLayerBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mDrawingLayerCanvas.setBitmap(mDrawingLayerBmp)

        mMergedLayerBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mMergedLayerCanvas.setBitmap(mMergedLayerBmp)
        if (mutableBitmap != null) {
            mMergedLayerCanvas.drawBitmap(mutableBitmap!!, 0f, 0f, null)
        }

        // The tiled texture is rendered once into an alpha-only canvas-sized layer; addSpot later
        // cuts it out of each stamp at the matching position.
        mTextureLayerAlphaBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)
        mTextureLayerCanvas.setBitmap(mTextureLayerAlphaBmp)
        mTextureDrawable.setBounds(0, 0, w, h)
        mTextureDrawable.draw(mTextureLayerCanvas)
    }

    /**
     * Same allocation as setImage but with an explicit size; resetWithoutBrush has already dropped
     * mutableBitmap, so the merged layer starts transparent.
     */
    fun setImageSize(w: Int, h: Int) {
        resetWithoutBrush()
        canvasW = w
        canvasH = h
        curViewW = -1
        releaseViewSizeBitmaps()

        mDrawingLayerBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mDrawingLayerCanvas.setBitmap(mDrawingLayerBmp)

        mMergedLayerBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mMergedLayerCanvas.setBitmap(mMergedLayerBmp)
        if (mutableBitmap != null) {
            mMergedLayerCanvas.drawBitmap(mutableBitmap!!, 0f, 0f, null)
        }

        mTextureLayerAlphaBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)
        mTextureLayerCanvas.setBitmap(mTextureLayerAlphaBmp)
        mTextureDrawable.setBounds(0, 0, w, h)
        mTextureDrawable.draw(mTextureLayerCanvas)
    }

    /**
     * The mapping is recomputed only when the view size changes or a new canvas size is set. The returned rect is the shared
     * tempRect and is overwritten by the next call.
     */
    fun calculateScaleToFitCenter(viewWidth: Int, viewHeight: Int): RectF {
        tempRect.set(0f, 0f, canvasW.toFloat(), canvasH.toFloat())
        if (viewWidth != curViewW || viewHeight != curViewH) {
            scaleCenterMatrix.apply {
                reset()
                setRectToRect(tempRect, RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                    Matrix.ScaleToFit.CENTER)
                // The inverse lets mapPoints turn view touches back into canvas pixels.
                invert(invertScaleCenterMatrix)
            }
            curViewW = viewWidth
            curViewH = viewHeight
        }
        // Example: a 1000 x 500 canvas in a 1080 x 1920 view scales by 1.08 to 1080 x 540, centred
        // vertically, so the returned rect is (0, 690, 1080, 1230).
        scaleCenterMatrix.mapRect(tempRect)
        return tempRect
    }

    /**
     * Builds the edge layer for steps pushed out of history: decoded from a saved file when a path
     * is given, copied to a mutable ARGB_8888 bitmap if needed, otherwise blank at canvas size; an
     * unreadable file also gives a blank layer.
     */
    private fun createEdgeStepBitmap(imagePath: String? = null) {
        mLstEdgedStepDrawedBmp = if (imagePath != null) {
            var bmp0 = BitmapFactory.decodeFile(imagePath, null)
            val bmp = if (bmp0 == null || bmp0.isMutable) {
                bmp0
            } else {
                bmp0.copy(Bitmap.Config.ARGB_8888, true)
            }
            // When a copy was made the immutable decode is no longer needed and is recycled;
            // otherwise bmp and bmp0 are the same object and nothing is recycled.
            if (bmp != bmp0) {
                bmp0?.recycle()
            }
            bmp ?: Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.ARGB_8888)
        }
        mLstEdgedStepDrawedCanvas.setBitmap(mLstEdgedStepDrawedBmp)
    }

    /**
     * Rebuilds the merged layer from scratch: the mutable base, the edge layer over it, then each
     * step of listSteps in order. Eraser steps are played into the cleared drawing layer and
     * removed from the merged layer with DST_OUT, which also wipes any stroke in progress there.
     * Ids no longer in the cache are skipped.
     */
    private fun drawToMergedLayer() {
        mMergedLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
        mMergedLayerCanvas.save()
        val bmp1: Bitmap? = mLstEdgedStepDrawedBmp
        val bmp2: Bitmap? = mutableBitmap
        if (bmp1 != null && bmp2 != null) {
            mMergedLayerCanvas.drawBitmap(bmp2!!, 0f, 0f, null)
            mMergedLayerCanvas.drawBitmap(bmp1!!, 0f, 0f, null)
        } else if (bmp1 != null) {
            mMergedLayerCanvas.drawBitmap(bmp1!!, 0f, 0f, null)
        } else if (mutableBitmap != null) {
            mMergedLayerCanvas.drawBitmap(mutableBitmap!!, 0f, 0f, null)
        }
        mMergedLayerCanvas.restore()
        for (i in listSteps) {
            stepsLruCache?.get(i)?.let {
                val rectF = it.first
                val picture = it.second
                // tool mode 1 = drawing stroke, otherwise eraser stroke
                if (it.third == 1) {
                    // drawPicture with a rect stretches the recorded crop into the step's
                    // rectangle, putting it back where the stroke was drawn.
                    mMergedLayerCanvas.drawPicture(picture,rectF)
                } else {
                    mDrawingLayerCanvas.save()
                    mDrawingLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
                    mDrawingLayerCanvas.drawPicture(picture,rectF)
                    mDrawingLayerCanvas.restore()
                    mDstOutPaint.alpha = 255
                    mMergedLayerCanvas.drawBitmap(mDrawingLayerBmp!!, 0f, 0f, mDstOutPaint)
                    mDrawingLayerCanvas.save()
                    mDrawingLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
                    mDrawingLayerCanvas.restore()
                    mDrawingLayerNeedDrawn = false
                }
            }
        }
    }

    /**
     * Drops history and both base bitmaps but keeps the brush. remove() reports evicted = false to
     * entryRemoved, so unlike evictAll in reset nothing is baked into the edge layer.
     */
    private fun resetWithoutBrush() {
        stepsLruCache?.apply {
            snapshot().forEach { (t, _) ->
                remove(t)
            }
        }
        immutableBitmap?.recycle()
        mutableBitmap?.recycle()
        immutableBitmap = null
        mutableBitmap = null

        releaseViewSizeBitmaps()

        listSteps.clear()
        redoListSteps.clear()
    }

    /**
     * Frees every bitmap tied to the brush size; each canvas is detached before its bitmap is
     * recycled.
     */
    private fun releaseBrushSizeBitmaps() {
        mPathLayerCanvas.setBitmap(null)
        mPathLayerBmp?.apply {
            if(!isRecycled) {
                recycle()
                mPathLayerBmp = null
            }
        }
        mTempPathLayerCanvas.setBitmap(null)
        mTempPathLayerBmp?.apply {
            if(!isRecycled) {
                recycle()
                mTempPathLayerBmp = null
            }
        }
        mMaskBitmap?.apply {
            forEach {
                if(!it.isRecycled) {
                    it.recycle()
                }
            }
            mMaskBitmap = null
        }
    }

    /**
     * Frees every canvas-sized bitmap, detaching each canvas first; a field is set to null only
     * when its bitmap was not already recycled.
     */
    private fun releaseViewSizeBitmaps() {
        mLstEdgedStepDrawedCanvas.setBitmap(null)
        mLstEdgedStepDrawedBmp?.apply {
            if(!isRecycled) {
                recycle()
                mLstEdgedStepDrawedBmp = null
            }
        }
        mMergedLayerCanvas.setBitmap(null)
        mMergedLayerBmp?.apply {
            if(!isRecycled) {
                recycle()
                mMergedLayerBmp = null
            }
        }
        mDrawingLayerCanvas.setBitmap(null)
        mDrawingLayerBmp?.apply {
            if(!isRecycled) {
                recycle()
                mDrawingLayerBmp = null
            }
        }
        mTextureLayerCanvas.setBitmap(null)
        mTextureLayerAlphaBmp?.apply {
            if(!isRecycled) {
                recycle()
                mTextureLayerAlphaBmp = null
            }
        }
    }

    /**
     * Randomises hue, saturation and brightness around the given colour. Example: jitterHue 0.1
     * shifts hue by up to ±18 degrees; adding 360 before the modulo turns 350 + 15 into 5 and 5 -
     * 15 into 350.
     */
    private fun jitterColor(color: Int): Int {
        if (!mIsJitterColor) return color
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        val hue = hsv[0]
        val sat = hsv[1]
        val brightness = hsv[2]
        hsv[0] = (hue + (mRandom.nextFloat() - 0.5f) * 360f * mBrush!!.jitterHue + 360f) % 360f
        hsv[1] = sat + (mRandom.nextFloat() - 0.5f) * mBrush!!.jitterSaturation
        hsv[2] = brightness + (mRandom.nextFloat() - 0.5f) * mBrush!!.jitterBrightness
        return Color.HSVToColor(hsv)
    }

    /**
     * Decodes a resource, scales it to newWidth x newHeight and centres it in a transparent bitmap
     * enlarged by expandPadding on every side; returns null when the resource cannot be decoded.
     */
    private fun decodeScaledExpandResource(
        res: Resources, id: Int, newWidth: Int, newHeight: Int, expandPadding: Int
    ): Bitmap? {
        val bmp = BitmapFactory.decodeResource(res, id) ?: return null
        val expandBmp = Bitmap.createBitmap(newWidth + expandPadding * 2, newHeight + expandPadding * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(expandBmp)
        canvas.drawBitmap(bmp, Rect(0, 0, bmp.width, bmp.height), Rect(expandPadding, expandPadding, newWidth + expandPadding, newHeight + expandPadding), null)
        canvas.setBitmap(null)
        if(bmp!=expandBmp) {
            bmp.recycle()
        }
        return expandBmp
    }

    /**
     * scaleCenterMatrix maps canvas pixels to view pixels with fit-center scaling and
     * invertScaleCenterMatrix maps back; curViewW and curViewH record the view size they were
     * built for.
     */
    private var scaleCenterMatrix = Matrix()
    private var invertScaleCenterMatrix = Matrix()
    private var curViewW = 0
    private var curViewH = 0
    /**
     * Shared scratch rect returned by calculateScaleToFitCenter.
     */
    private var tempRect = RectF()

    override fun imageArea(view: View): RectF {
        return calculateScaleToFitCenter(view.getWidth(), view.getHeight())
    }

    override public fun getAlpha(): Float {
        return mDrawingAlpha
    }

    /**
     * Only the stored value changes; strokes already in the merged layer keep the opacity they
     * were drawn with.
     */
    override fun setAlpha(alpha: Float) {
        mDrawingAlpha = alpha
        mBrush?.alpha = alpha
        Logger.d("PaintView","setAlpha : ${mBrush.hashCode()} $alpha")
    }

    override fun setBgColor(color: Int) {
        mBackgroundLayerColor = color
        mBackgroundPaint.color = color
    }

    override fun getPaintColor(): Int {
        return mColor
    }

    override fun setPaintColor(color: Int) {
        mColor = color
    }

    /**
     * Fallbacks when no brush is set: size 10, and 0.5 for the scaled size.
     */
    override fun getPaintSize(): Float {
        return mBrush?.size ?: 10f
    }

    override fun getPaintSizeBy(percent: Float): Float {
        return mBrush?.getSizeFromScaledSize(percent) ?: 10f
    }

    override fun getScalePaintSize(): Float {
        return mBrush?.getScaledSize() ?: 0.5f
    }

    /**
     * Eraser brushes take their size from y, others from x; brush bitmaps are rebuilt only when
     * setScaledSize returns true.
     */
    override fun setPaintSize(perecentPaintSize: PointF) {
        val brush = mBrush
        if(brush!=null) {
            if(brush.setScaledSize(if(brush.isEraser) perecentPaintSize.y else perecentPaintSize.x)) {
                setBrush(brush)
            }
        }
    }

    override fun clear() {

    }

    override fun enableBackgroundBitmap(immutableBitmap: Boolean, mutableBitmap: Boolean) {

    }

    /**
     * evictAll reports every entry as evicted, so entryRemoved bakes each step into the edge layer
     * and rebuilds the merged layer before the canvas-sized bitmaps are released below. Unlike
     * resetWithoutBrush, brush bitmaps are freed too, so setBrush is needed before drawing again.
     */
    override fun reset() {
        stepsLruCache?.apply {
            evictAll()
        }
        immutableBitmap?.recycle()
        mutableBitmap?.recycle()
        immutableBitmap = null
        mutableBitmap = null

        releaseViewSizeBitmaps()
        releaseBrushSizeBitmaps()

        listSteps.clear()
        redoListSteps.clear()
    }

    /**
     * Maps a view point in place to canvas pixels and reports whether it lies on the canvas, edges
     * included; in the example above view y 680 maps to canvas y ≈ -9.3 and returns false.
     */
    fun mapPoints(point: FloatArray): Boolean {
        invertScaleCenterMatrix.mapPoints(point)
        return point[0] >= 0f && point[1] >= 0f && point[0] <= canvasW && point[1] <= canvasH
    }

    /**
     * The background fills only the image area in view space. Inside a saved layer the merged
     * layer is drawn with SRC, then the stroke in progress, normally or with DST_OUT for an
     * eraser, so erasing removes merged pixels but not the background or immutable base under the
     * layer.
     */
    override fun onDraw(canvas: Canvas) {
        if (canvasW != 0 && canvasH != 0) {
            canvas.drawRect(calculateScaleToFitCenter(canvas.width, canvas.height), mBackgroundPaint)
            immutableBitmap?.let {
                canvas.drawBitmap(it, scaleCenterMatrix, immutablePaint)
            }
            canvas.saveLayer(null, null)
            mMergedLayerBmp?.let {
                canvas.drawBitmap(it, scaleCenterMatrix, mSrcPaint)
            }
            if (mDrawingLayerNeedDrawn) {
                val brush = mBrush
                if (brush == null) {
                    canvas.restore()
                    return
                }
                val paint = if (brush.isEraser) mDstOutPaint else mNormalPaint
                // Single-layer strokes paint spots at full opacity and apply the stroke alpha here
                // once, so overlapping spots stay at that alpha; otherwise each spot already
                // carries it.
                if (brush.useSingleLayerStroke) {
                    paint.alpha = (mDrawingAlpha * 255f).toInt()
                } else {
                    paint.alpha = 255
                }
                mDrawingLayerBmp?.let {
                    if (!it.isRecycled) {
                        canvas.drawBitmap(it, scaleCenterMatrix, paint)
                    }
                }
            }
            canvas.restore()
        }
    }

    /**
     * Only single-pointer strokes draw. Touch points pass through the paint view transform and
     * then the inverse fit-center matrix into canvas pixels; time is ms since the gesture's down.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mIsBatchDraw = false
        if (canvasH == 0 || canvasW == 0) {
            return false
        }
        // A second finger ends a stroke that has already laid spots, at the resampler's last
        // point, and resets the path.
        if (event.pointerCount > 1) {
            if (isSingleTouch == true) {
                isSingleTouch = false
            }
            if (mLastDrawDistance > 0f) {
                actionUp(mPathBezier1.x, mPathBezier1.y, (event.eventTime - event.downTime).toFloat())
                resetPath()
                mLastDrawDistance = 0f
            }
            return false
        }
        val pos = floatArrayOf(event.x, event.y)
        paintViewInfo.transViewPoints(pos)
        val outRect = !mapPoints(pos)
        val t = (event.eventTime - event.downTime).toFloat()
        val x = pos[0]
        val y = pos[1]
        // Leaving the canvas ends a started single-touch stroke at the outside point; every
        // outside event returns false.
        if (outRect) {
            if (hasStartPath) {
                if (isSingleTouch) {
                    actionUp(x,y,t)
                    hasStartPath = false
                    paintViewInfo.onDrawPath()
                }
            }
            return false
        }
        val xFactor = if (canvasW == 0) 1F else canvasW.toFloat() // 避免除0
        val yFactor = if (canvasH == 0) 1F else canvasH.toFloat() // 避免除0
        // recorded actions: 0 = down, 1 = move, 2 = up
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isSingleTouch = true
                if(dumpEv) {
                    listEv.clear()
                    listEv.add(Ev(x / xFactor,y / yFactor,t, 0))
                }
                startPath(x,y,t)
                hasStartPath = true
                return true
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                isSingleTouch = false
                return false
            }
            // A move with no stroke started, such as a finger returning onto the canvas, starts a
            // new stroke at that point.
            MotionEvent.ACTION_MOVE -> {
                if (!hasStartPath) {
                    isSingleTouch = true
                    startPath(x,y,t)
                    hasStartPath = true
                }
                if (isSingleTouch == false) {
                    return false
                }
                if(dumpEv) {
                    listEv.add(Ev(x / xFactor,y / yFactor,t, 1))
                }
                addToPath(x,y,t,true)
                return true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                isSingleTouch = false
                return false
            }
            // With dumping enabled the recorded events are written as JSON on a new thread,
            // keeping the file write off the touch thread.
            MotionEvent.ACTION_UP -> {
                if (isSingleTouch == false) {
                    return false
                }
                actionUp(x,y,t)
                hasStartPath = false
                if(dumpEv) {
                    listEv.add(Ev(x / xFactor,y / yFactor,t, 2))
                    Thread {
                        FileUtils2.writeText(GsonUtils.toJson(listEv), "/sdcard/test/${mBrush?.name}.json")
                    }.start()
                }
                paintViewInfo.onDrawPath()
                return true
            }
        }
        return false
    }

    /**
     * When true the touch hooks skip per-spot and per-stroke invalidation; onTouchEvent sets it
     * back to false on every event.
     */
    var mIsBatchDraw: Boolean = false
    /**
     * Canvas position of the previous spot before spread, used for the dirty rect, the flowing
     * angle and the smudge sample.
     */
    var mOldPt = PointF()

    /**
     * Distance 0 means the first resampled point is not stamped, because onTouchMove adds a spot
     * only once the distance is positive.
     */
    override fun onTouchDown(x: Float, y: Float) {
        mLastDrawDistance = 0f
        mLineDirtyRect.setEmpty()
        mDrawingLayerNeedDrawn = true
        mOldPt.set(x, y)
        mLineColor = if (mBrush?.useFirstJitter == true) jitterColor(mColor) else mColor
    }

    /**
     * Places spots at every distance the resampler can supply, stepping by scale * mSpacing, so
     * smaller spots are also packed closer; mSpacing 10 and scale 0.75 step 7.5 px.
     */
    override fun onTouchMove(x:Float, y:Float, t: Float) {
        mBrush?.apply {
            // The dirty rect starts at the previous spot's footprint and addSpot unions in each
            // new spot.
            mDirtyRect.set(mOldPt.x - mPathWidth / 2f,
                mOldPt.y - mPathWidth / 2f,
                mOldPt.x + mPathWidth / 2f,
                mOldPt.y + mPathWidth / 2f
            )
            while (getXYVAtDistance(mLastDrawDistance, mTempXYV!!)) {
                var xt = mTempXYV!![0]
                var yt = mTempXYV!![1]
                val vt = mTempXYV!![2]
                var alpha = 1f
                var scale = 1f
                if(lineEndSpeedLength>0) {
                    // Example: vt 0.3 with mMaxVelocityScale 0.615 gives velocityScale ≈ 0.49;
                    // with lineEndSizeScale 0.5, scale = 0.5 * 0.51 + 0.5 ≈ 0.76. vt 0 gives scale
                    // 1.
                    var velocityScale = if (vt > mMaxVelocityScale) 1f else vt / mMaxVelocityScale
                    scale = (1f - lineEndSizeScale) * (1f - velocityScale) + lineEndSizeScale
                    alpha = (1f - lineEndAlphaScale) * (1f - velocityScale) + lineEndAlphaScale
                }
                if (mLastDrawDistance > 0f) {
                    addSpot(xt, yt, scale, alpha)
                }
                mLastDrawDistance += scale * mSpacing
            }
            mLineDirtyRect.union(mDirtyRect)
            if (!mIsBatchDraw) {
                var dirtyRect = Rect()
                mDirtyRect.round(dirtyRect)
                paintViewInfo.invalidate(dirtyRect)
            }
        }
    }

    /**
     * Commits the stroke: the drawing layer is composited onto the merged layer with the same
     * paint choice as onDraw, then its dirty area becomes a new history step, which first discards
     * every redo step.
     */
    override fun onTouchUp() {
        mBrush?.apply {
            val paint = if (isEraser) mDstOutPaint else mNormalPaint
            if (useSingleLayerStroke) {
                paint.alpha = (mDrawingAlpha * 255f).toInt()
            } else {
                paint.alpha = 255
            }
            mMergedLayerCanvas.save()
            mMergedLayerCanvas.drawBitmap(mDrawingLayerBmp!!, 0f, 0f, paint)
            mMergedLayerCanvas.restore()

            // 历史记录
            var rect = Rect()
            mLineDirtyRect.round(rect)
            Logger.d("PaintView", "saveStep")
            redoListSteps.forEach {
                stepsLruCache?.remove(it)
            }
            redoListSteps.clear()
            stepsLruCache?.let {
                // The id is uptimeMillis; listSteps keeps replay order while the cache holds the
                // crop rectangle, a Picture of the cropped pixels and the tool mode. A 31st entry
                // evicts the least recently used step.
                var id = SystemClock.uptimeMillis()
                listSteps.add(id)
                val picture = Picture()
                // The Picture is sized to the rounded dirty rectangle; drawToMergedLayer later
                // stretches it back into that rectangle.
                val pictureCanvas = picture.beginRecording(rect.width(), rect.height())
                val bmp = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                val tempCanvas = Canvas(bmp)
                tempCanvas.drawBitmap(mDrawingLayerBmp!!,rect,RectF(0f,0f,mLineDirtyRect.width(),mLineDirtyRect.height()),null)
                pictureCanvas.drawBitmap(bmp, 0f, 0f, null)
                bmp.recycle()
                picture.endRecording()
                it.put(id, Triple(rect, picture, getPaintToolMode(mBrush!!)))
            }
            Logger.e("PaintView", "saveStep")

            paintViewInfo.enableUndoRedo(enableUndo(), enableRedo())

            clearDrawingLayer(mLineDirtyRect)
            if (!mIsBatchDraw) {
                paintViewInfo.invalidate(rect)
            }
        }

    }

    /**
     * Wipes the drawing layer and tells onDraw to stop compositing it.
     */
    private fun clearDrawingLayer(rectF: RectF) {
        mDrawingLayerCanvas.save()
        mDrawingLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
        mDrawingLayerCanvas.restore()
        mDrawingLayerNeedDrawn = false
    }

    /**
     * Builds one stamp and draws it: fill with the spot colour (SRC), optionally blend in smudge
     * pixels, keep only the mask shape (DST_IN), cut out texture (DST_OUT), then draw onto the
     * drawing layer at the spot, scaled about its centre when spotScale is not 1.
     */
    private fun addSpot(x: Float, y: Float, spotScale: Float, alpha: Float) {

        paintViewInfo.onDrawing()

        mBrush!!.apply {
            val x1: Float
            val y1: Float
            // Spread moves the spot in a random direction by spread * size; spread 0.2 with size
            // 40 moves it 8 px.
            if (spread > 0f) {
                val ang: Double = (mRandom.nextFloat() * PI2).toDouble()
                x1 = x + (cos(ang) * spread * size).toFloat()
                y1 = y + (sin(ang) * spread * size).toFloat()
            } else {
                x1 = x
                y1 = y
            }

            //c 画笔颜色
            val color = fillBrushWithColor(this,alpha)
            mPathLayerCanvas.drawColor(color, PorterDuff.Mode.SRC)

            val padding = mPathWidth * 0.5f

            //smudging
            if (useSmudging) {
                // These offsets bring the region of the merged and drawing layers around the
                // previous spot to the stamp's origin, so the stamp takes up colour already there.
                val dx = -(mOldPt.x - padding)
                val dy = -(mOldPt.y - padding)
                mTempPathLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
                mTempPathLayerCanvas.drawBitmap(mMergedLayerBmp!!, dx, dy, null)
                mNormalPaint.alpha = (mDrawingAlpha * 255f).toInt()
                mTempPathLayerCanvas.drawBitmap(mDrawingLayerBmp!!, dx, dy, mNormalPaint)
                mNormalPaint.alpha = (smudgingPatchAlpha * alpha * 255f).toInt()
                mPathLayerCanvas.drawBitmap(mTempPathLayerBmp!!, 0f, 0f, mNormalPaint)
            }

            //e 抖动角度
            val angle = getBrushSpotAngle(this, mOldPt.x, mOldPt.y, x, y)
            // The mask alpha is the square of the spot alpha: 0.5 gives 0.25 * 255 = 63.
            mDstInPaint.alpha = (alpha * alpha * 255f).toInt()
            val maskBitmap = if (mMaskBitmap!!.size == 1) {
                mMaskBitmap!![0]
            } else {
                mMaskBitmap!![mRandom.nextInt(mMaskBitmap!!.size)]
            }
            if (angle != 0f) {
                // Shifting by -mMaskPadding aligns the mask's scaled image with the stamp;
                // rotation is about the stamp centre (padding, padding), (20, 20) for a 40 px
                // brush.
                mMatrix.setTranslate(-mMaskPadding.toFloat(), -mMaskPadding.toFloat())
                mMatrix.postRotate(Math.toDegrees(angle.toDouble()).toFloat(), padding, padding)
                mPathLayerCanvas.drawBitmap(maskBitmap, mMatrix, mDstInPaint)
            } else {
                mPathLayerCanvas.drawBitmap(maskBitmap, -mMaskPadding.toFloat(), -mMaskPadding.toFloat(), mDstInPaint)
            }

            // Offsetting by the stamp's canvas position keeps the texture fixed to the canvas
            // instead of moving with each spot; depth 0.5 removes up to half the alpha.
            if (textureDepth > 0f) {
                mDstOutPaint.alpha = (255f * textureDepth).toInt()
                mPathLayerCanvas.drawBitmap(mTextureLayerAlphaBmp!!, -(x1 - padding), -(y1 - padding), mDstOutPaint)
            }

            mNormalPaint.alpha = 255
            // A scaled spot is drawn about its centre: scale 0.5 on a 40 px stamp covers 20 px
            // around (x1, y1).
            if (spotScale == 1f) {
                mDrawingLayerCanvas.drawBitmap(mPathLayerBmp!!, x1 - padding, y1 - padding, mNormalPaint)
            } else {
                mDrawingLayerCanvas.save()
                mDrawingLayerCanvas.translate(x1,y1)
                mDrawingLayerCanvas.scale(spotScale,spotScale)
                mDrawingLayerCanvas.drawBitmap(mPathLayerBmp!!, -padding, -padding, mNormalPaint)
                mDrawingLayerCanvas.restore()
            }
            // The point before spread is stored, so spread affects neither the flowing angle nor
            // the smudge position.
            mOldPt.set(x, y)

            mDirtyRect.union(
                x1 - padding, y1 - padding,
                x1 + padding, y1 + padding
            )
        }
    }

    /**
     * Result in radians: brush.angle is a fraction of a turn (0.25 gives π/2), flowing adds the
     * stroke direction minus π/2, and jitter adds up to ±angleJitter/2 of a turn.
     */
    private fun getBrushSpotAngle(brush: Brush, lastX: Float, lastY: Float, curX: Float, curY: Float): Float {
        var angle = brush.angle * PI2
        if (brush.useDeviceAngle) {
            angle += mDeviceAngle
        }
        if (brush.useFlowingAngle) {
            angle += atan2(curY - lastY, curX - lastX).toFloat() - (PI / 2).toFloat()
        }
        if (brush.angleJitter > 0f) {
            angle += (mRandom.nextFloat() - 0.5f) * PI2 * brush.angleJitter
        }
        return angle
    }

    /**
     * Spot alpha is stroke alpha (1 for single-layer strokes) times spot alpha, times
     * colorPatchAlpha when not jittering per spot; stroke 0.6, colorPatchAlpha 0.5 and spot 1 give
     * 0.3 * 255 = 76.
     */
    private fun fillBrushWithColor(brush: Brush, alpha: Float): Int {
        val alpha1 = if (mBrush!!.useSingleLayerStroke) 1f else mDrawingAlpha
        val color = if (mIsJitterColor && !brush.useFirstJitter) {
            val color = jitterColor(mLineColor)
            Color.argb((alpha1 * alpha * 255f).toInt(), Color.red(color), Color.green(color), Color.blue(color))
        } else {
            Color.argb((alpha1 * brush.colorPatchAlpha * alpha * 255f).toInt(), Color.red(mLineColor), Color.green(mLineColor), Color.blue(mLineColor))
        }
        return color
    }

    /**
     * Adds the lifting point with false as the last argument, unlike live moves, before endPath
     * closes the stroke.
     */
    private fun actionUp(x:Float,y:Float,t:Float) {
        addToPath(x,y,t,false)
        endPath()
    }

    /**
     * Modified means the edge layer exists or a drawing step (mode 1) is still listed and cached;
     * a history of only eraser steps does not count.
     */
    override fun isModified(): Boolean {
        return mLstEdgedStepDrawedBmp!=null || (listSteps.find { step ->
            var result = false
            var triple: Triple<Rect, Picture, Int>? = stepsLruCache?.get(step)
            if(triple!=null) {
                result = triple.third == 1
            }
            if(result) {return@find true}
            return@find false
        } != null)
    }

    /**
     * Flattens to an opaque RGB_565 bitmap: background colour, the immutable base only while
     * unmodified, then the merged layer.
     */
    override public fun save(): Bitmap {
        val bmp = Bitmap.createBitmap(canvasW,canvasH, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmp)
        canvas.drawColor(mBackgroundLayerColor)
        if (!isModified()) {
            immutableBitmap?.let {
                canvas.drawBitmap(it,0f,0f,null)
            }
        }
        mMergedLayerBmp?.let {
            canvas.drawBitmap(it,0f,0f, null)
        }
        return bmp
    }

    /**
     * Loads paint.json written by saveConfig. Keys are consecutive values from one uptimeMillis,
     * redo steps first, so each loaded step gets a distinct key; the merged layer is rebuilt on
     * the main thread.
     */
    override suspend fun restoreConfig(dir: String) {
        listSteps.clear()
        redoListSteps.clear()
        var json0 = FileUtils2.readText(AppContext.context, "$dir/paint.json")
        val jsonStr = json0?.toString()
        if(jsonStr.isNullOrEmpty()) {return}
        val config = GsonUtils.fromJson<PaintConfigEx>(jsonStr, PaintConfigEx::class.java) ?: return
        var timestamp = SystemClock.uptimeMillis()
        config.redoList?.forEach { path ->
            redoListSteps.add(timestamp)
            stepsLruCache?.put(timestamp,
                Triple(path.rect, getPicture(path.stepImage), path.toolMode) as Triple<Rect, Picture, Int>)
            timestamp ++
        }
        // With more than 30 saved steps the earliest puts, redo steps first, are evicted during
        // loading and baked when canvas layers exist.
        config.stepList?.forEach { path ->
            listSteps.add(timestamp)
            stepsLruCache?.put(timestamp,
                Triple(path.rect, getPicture(path.stepImage), path.toolMode) as Triple<Rect, Picture, Int>)
            timestamp ++
        }
        if(config.edgeImage.isNullOrEmpty() != true && mLstEdgedStepDrawedBmp == null) {
            createEdgeStepBitmap(config.edgeImage)
        }
        withContext(Dispatchers.Main) {
            if (listSteps.isEmpty() != true || redoListSteps.isEmpty() != true) {
                drawToMergedLayer()
                paintViewInfo.enableUndoRedo(enableUndo(),enableRedo())
                paintViewInfo.invalidate()
            }
        }
    }

    /**
     * Replays a saved step image into a Picture of the image's size; when decoding fails the !!
     * throws, the exception is swallowed and an empty Picture is returned.
     */
    private fun getPicture(imagePath: String): Picture {
        val picture = Picture()
        try {
            val bitmap = BitmapFactory.decodeFile(imagePath, null)!!
            val canvas = picture.beginRecording(bitmap.width, bitmap.height)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            bitmap.recycle()
            picture.endRecording()
        } catch (e: Exception) {
        }
        return picture
    }

    // 1 = drawing stroke, 2 = eraser stroke
    private fun getPaintToolMode(brush: Brush): Int {
        return if (brush.isEraser) 2 else 1
    }

    /**
     * Writes each cached step as a PNG plus paint.json listing step, redo and edge paths; nothing
     * is written when both lists are empty, and any exception ends the save silently.
     */
    override suspend fun saveConfig(dir: String) {
        try {
            if (listSteps.isEmpty() && redoListSteps.isEmpty()) {
                return
            }
            val edgeImage = mLstEdgedStepDrawedBmp?.let {
                val path = "${dir}/edge_${System.currentTimeMillis()}.png"
                savePngBmp(it, path)
                path
            }
            var stepBitmap: Bitmap? = null
            val stepList = mutableListOf<PaintToolPathEx>()
            val redoList = mutableListOf<PaintToolPathEx>()
            listSteps.forEachIndexed { index, item ->
                val triple = stepsLruCache?.get(item)
                if(triple!=null) {
                    val rect = triple.first
                    val picture = triple.second
                    val mode = triple.third
                    // One scratch bitmap is reused while consecutive steps share a size, cleared
                    // to transparent between them, and replaced when the size changes.
                    stepBitmap = if (stepBitmap == null) {
                        Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    } else {
                        if (stepBitmap?.width == rect.width() && stepBitmap?.height == rect.height()) {
                            stepBitmap?.eraseColor(Color.TRANSPARENT)
                            stepBitmap
                        } else {
                            stepBitmap?.recycle()
                            Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                        }
                    }
                    stepBitmap?.apply {
                        val tempCanvas = Canvas(this)
                        tempCanvas.drawPicture(picture)
                        // The index keeps file names distinct for steps saved within the same
                        // millisecond.
                        val path = "${dir}/undo_${System.currentTimeMillis()}_${index}.png"
                        savePngBmp(this, path)
                        stepList.add(PaintToolPathEx(mode,rect,path))
                    }
                }
            }
            // Redo steps reuse the same scratch bitmap, with a redo prefix in their file names.
            redoListSteps.forEachIndexed { index, item ->
                val triple = stepsLruCache?.get(item)
                if(triple!=null) {
                    val rect = triple.first
                    val picture = triple.second
                    val mode = triple.third
                    stepBitmap = if (stepBitmap == null) {
                        Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    } else {
                        if (stepBitmap?.width == rect.width() && stepBitmap?.height == rect.height()) {
                            stepBitmap?.eraseColor(Color.TRANSPARENT)
                            stepBitmap
                        } else {
                            stepBitmap?.recycle()
                            Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                        }
                    }
                    stepBitmap?.apply {
                        val tempCanvas = Canvas(this)
                        tempCanvas.drawPicture(picture)
                        val path = "${dir}/redo_${System.currentTimeMillis()}_${index}.png"
                        savePngBmp(this, path)
                        redoList.add(PaintToolPathEx(mode,rect,path))
                    }
                }
            }
            stepBitmap?.recycle()
            FileUtils2.writeText(GsonUtils.toJson(PaintConfigEx(stepList,redoList,edgeImage)), "$dir/paint.json")
        } catch (e: Exception) {}
    }

    /**
     * Writes the merged layer alone, without background or immutable base.
     */
    fun savePreviewBitmap(filePath: String) {
        mMergedLayerBmp?.let {
            savePngBmp(it, filePath)
        }
    }

    /**
     * Returns false when the file cannot be opened or written, after printing the stack trace.
     */
    private fun savePngBmp(bmp: Bitmap, filePath: String): Boolean {
        val file = File(filePath)
        return try {
            FileOutputStream(file).use { out ->
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            true
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()
            false
        } catch (e1: IOException) {
            e1.printStackTrace()
            false
        }
    }

    override fun enableUndo(): Boolean {
        return listSteps.isEmpty() != true
    }

    /**
     * Moves the newest step to the redo list and rebuilds; the result tells whether another undo
     * is possible.
     */
    override fun undo(): Boolean {
        if (listSteps.isEmpty() != true) {
            redoListSteps.add(listSteps.removeLast())
            drawToMergedLayer()
        }
        return listSteps.isEmpty() != true
    }

    override fun enableRedo(): Boolean {
        return redoListSteps.isEmpty() != true
    }

    /**
     * Moves the most recently undone step back and rebuilds; the result tells whether another redo
     * is possible.
     */
    override fun redo(): Boolean {
        if (redoListSteps.isEmpty() != true) {
            listSteps.add(redoListSteps.removeLast())
            drawToMergedLayer()
        }
        return redoListSteps.isEmpty() != true
    }

    /**
     * Permanent layer for steps evicted from history, created on first eviction or from a restored
     * edge image, and drawn beneath all remaining steps.
     */
    private var mLstEdgedStepDrawedBmp: Bitmap? = null
    private var mLstEdgedStepDrawedCanvas = Canvas()
    /**
     * Cache capacity; sizeOf counts each step as 1, so this is a number of steps rather than
     * bytes.
     */
    private val maxRecordStepCnt = 30

    /**
     * Ids of applied steps, oldest first; redoListSteps holds undone ids with the most recently
     * undone last.
     */
    private val listSteps = mutableListOf<Long>()
    private val redoListSteps = mutableListOf<Long>()

    /**
     * Null when the paint view disables steps; then onTouchUp records no step and strokes live
     * only in the merged layer.
     */
    private var stepsLruCache: LruCache<Long, Triple<Rect, Picture, Int>>? = null

    init {
        mTextureDrawable = BitmapDrawable(context.resources,
            BitmapFactory.decodeResource(context.resources, R.drawable.paint_texture_b))
        mTextureDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        mBackgroundPaint = Paint().apply {
            style = Paint.Style.FILL
            color = mBackgroundLayerColor
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }

        mNormalPaint = Paint(Paint.FILTER_BITMAP_FLAG)

        mSrcPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }

        mDstInPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }

        mDstOutPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }

        if(paintViewInfo.enableSteps()) {
            stepsLruCache = object : LruCache<Long, Triple<Rect, Picture, Int>>(maxRecordStepCnt) {
                override fun entryRemoved(
                    evicted: Boolean, key: Long, oldValue: Triple<Rect, Picture, Int>,
                    newValue: Triple<Rect, Picture, Int>?
                ) {
                    // Only true evictions bake; remove() calls from resetWithoutBrush and the redo
                    // discard in onTouchUp drop steps without drawing them.
                    if (evicted) {
                        listSteps.remove(key)
                        redoListSteps.remove(key)
                        // Without canvas layers there is nothing to bake into, so the step is only
                        // dropped from the lists.
                        if(mDrawingLayerBmp==null) {
                            return
                        }
                        if(mLstEdgedStepDrawedBmp == null) {
                            createEdgeStepBitmap()
                        }
                        val rect = oldValue.first
                        val picture = oldValue.second
                        // evicted steps are baked into the edge layer
                        if(oldValue.third == 1) {
                            mLstEdgedStepDrawedCanvas.drawPicture(picture,rect)
                        } else {
                            // Eraser pixels are replayed into the scratch drawing layer and then
                            // cut out of the edge layer and the mutable base with DST_OUT. The drawing layer is cleared
                            // again afterwards, so an unfinished stroke on it would be lost.
                            mDrawingLayerCanvas.save()
                            mDrawingLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
                            mDrawingLayerCanvas.drawPicture(picture,rect)
                            mDrawingLayerCanvas.restore()
                            mDstOutPaint.alpha = 255
                            mLstEdgedStepDrawedCanvas.drawBitmap(mDrawingLayerBmp!!, 0f, 0f, mDstOutPaint)
                            mutableBitmap?.takeIf { it.isMutable }?.let { Canvas(it).drawBitmap(mDrawingLayerBmp!!, 0f, 0f, mDstOutPaint) }
                            mDrawingLayerCanvas.save()
                            mDrawingLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
                            mDrawingLayerCanvas.restore()
                            mDrawingLayerNeedDrawn = false
                        }
                        // Rebuilds so the merged layer reflects the updated edge layer and the
                        // remaining steps.
                        drawToMergedLayer()
                    }
                }

                override fun sizeOf(key: Long, value: Triple<Rect, Picture, Int>): Int {
                    return 1
                }
            }
        } else {
            stepsLruCache = null
        }
    }
}
