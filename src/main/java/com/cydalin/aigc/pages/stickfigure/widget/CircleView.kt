/*
 * A circle of radius mRadius centred in the canvas, filled with mPaint and outlined in white. The
 * outline stroke width is taken from the top padding on every draw. Setters change the colour,
 * radius or alpha and redraw.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CircleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintBorder: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mRadius = 0f

    init {
        mPaintBorder.style = Paint.Style.STROKE
        // -0x1 is opaque white.
        mPaintBorder.color = -0x1
    }

    fun setCircleColor(color: Int) {
        mPaint.color = color
        invalidate()
    }

    fun setCircleRadius(radius: Float) {
        mRadius = radius
        invalidate()
    }

    fun setCircleAlpha(alpha: Float) {
        // Takes alpha in 0..1; for example, 0.5 becomes 127 after truncation.
        mPaint.alpha = (alpha * 255).toInt()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Read at draw time, so a change to the padding takes effect on the next draw.
        mPaintBorder.strokeWidth = paddingTop.toFloat()

        canvas.drawCircle(
            (canvas.width / 2).toFloat(),
            (canvas.height / 2).toFloat(),
            mRadius,
            mPaint
        )
        // The stroke is centred on the radius, so half the border lies outside the filled circle.
        canvas.drawCircle(
            (canvas.width / 2).toFloat(),
            (canvas.height / 2).toFloat(),
            mRadius,
            mPaintBorder
        )
    }
}
