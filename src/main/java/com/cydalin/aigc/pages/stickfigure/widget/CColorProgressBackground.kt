/*
 * Draws a rounded bar filled with a rainbow LinearGradient whose corner radius comes from the y28
 * dimension. The seven colors are spread evenly along the gradient. The paint and gradient are
 * built on the first draw from the measured size and are reused on later draws.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.cydalin.aigc.R

import kotlin.math.min

class CColorProgressBackground @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    val radius = context.resources.getDimension(R.dimen.y28)
    // 颜色数组
    private val colors = arrayOf("#FF0000", "#FAFF00", "#29FF00", "#00FFE0", "#0047FF", "#BD00FF", "#FF0000").let { array ->
        array.map { color -> Color.parseColor(color)}.toIntArray()
    }
    // 渐变位置
    private val colorPositions: FloatArray
    var paint: Paint? = null
    private var luar: Shader? = null

    init {
        // 计算渐变位置
        val step = 1f / (colors.size - 1)
        // With seven colors the step is 1/6, so the positions are 0, about 0.167, and so on up to
        // 1. The min keeps float rounding from pushing the last position past 1.
        colorPositions = (0 until colors.size).map { i -> min(i * step, 1f) }.toFloatArray()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint?: run {
            paint = Paint()
            // The gradient runs from the top-left corner to the bottom-right corner of the
            // measured size, and CLAMP repeats the edge colors beyond those points.
            luar = LinearGradient(0f, 0f, this.measuredWidth.toFloat(), this.measuredHeight.toFloat(), colors, colorPositions, Shader.TileMode.CLAMP)
            paint?.shader = luar
        }
        canvas.drawRoundRect(0f, 0f, this.measuredWidth.toFloat(), this.measuredHeight.toFloat(),radius,radius,paint!!)
    }
}
