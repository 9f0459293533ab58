/*
 * Draws a brush-size preview: a stroked ring with a drop shadow around a filled circle, both
 * centred in the view. Attributes from the CircleRingView styleable seed the colours, the ring
 * width and the size. The crSolidColor, crRadius and crAlpha setters redraw at once, while changes
 * to the other properties show only on the next draw.
 */
package com.cydalin.aigc.pages.inpaint

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.cydalin.aigc.R

/**
 * 可调整画笔尺寸的画笔
 * 圆形画笔+阴影效果
 */
class CircleRingView : View {

    /**
     * 环形颜色
     */
    var crStrokeColor: Int = Color.WHITE

    /**
     * 环形阴影颜色
     */
    var shadowColor: Int = Color.parseColor("#4D888888")

    /**
     * 内部圆形填充颜色
     */
    var crSolidColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 环形宽度
     */
    var crStrokeWidth: Float = 4f

    /**
     * 环形阴影宽度
     */
    var shadowWidth: Float = 14f

    /**
     * 画笔环形半径
     */
    var crRadius: Float = 20f
        set(value) {
            // The floor of 2 keeps the fill at a radius of at least 1, since onDraw halves this
            // value.
            field = value.coerceAtLeast(2f)
            invalidate()
        }

    /**
     * 填充Alpha透明度
     */
    var crAlpha = 255
        set(value) {
            field = value
            invalidate()
        }

    var crPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var strokeRectF = RectF()
    var clearMode: PorterDuffXfermode


    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CircleRingView, defStyleAttr, 0)
        // Styleable attributes are read by index: 0 is the size, 1 the fill colour, 2 the ring
        // colour and 3 the ring width.
        crStrokeColor = typedArray.getColor(2, Color.WHITE)
        crSolidColor = typedArray.getColor(1, Color.WHITE)
        crStrokeWidth = typedArray.getDimension(3, 4f)
        crRadius = typedArray.getDimension(0, 20f)
        typedArray.recycle()

        // Clearing the will-not-draw flag makes sure onDraw is called for this view.
        setWillNotDraw(false)
        clearMode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        crPaint.style = Paint.Style.STROKE
        // Only the ring gets the shadow, offset 2 downward, and it is cleared again before the
        // fill is drawn.
        crPaint.setShadowLayer(shadowWidth, 0f, 2f, shadowColor)
        crPaint.alpha = 255
        crPaint.strokeWidth = crStrokeWidth
        crPaint.color = crStrokeColor
        // The ring's centre line sits half a stroke outside the fill edge; with the defaults 4 and
        // 20 that is radius 12, so the ring spans 10 to 14 and meets the fill of radius 10.
        canvas.drawCircle(width / 2f, height / 2f, crStrokeWidth / 2 + crRadius / 2, crPaint)

        crPaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        crPaint.style = Paint.Style.FILL
        crPaint.color = crSolidColor
        // Alpha is set after color because setting the color also replaces the paint's alpha.
        crPaint.alpha = crAlpha
        canvas.drawCircle(width / 2f, height / 2f, crRadius / 2, crPaint)
    }
}
