/*
 * A saturation/value picker for one hue. It draws a rounded square whose colour comes from a
 * vertical white-to-black gradient multiplied by a horizontal white-to-hue gradient, with a
 * draggable thumb on top. Touches move the thumb, clamped inside the view, and updateSelectColor
 * reads thumb x as saturation and inverted y as value, then reports the colour to the listener.
 * setHsv places the thumb from saturation and value without notifying. setHue changes only the hue
 * and reports with action -1.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.cydalin.aigc.R
import kotlin.math.max
import kotlin.math.min

class CircleColorSquare : View {
    private val radius: Float
    /**
     * Only index 0 (hue) is ever written; indices 1 and 2 stay 1, so onDraw's HSVToColor gives the
     * pure hue at full saturation and value for the gradient's right end.
     */
    private val color = floatArrayOf(1f, 1f, 1f) //保存颜色信息
    private val thumbDrawable: Drawable

    private var showThumb: Boolean = true //是否显示拖动圆
    /**
     * Thumb centre in view pixels; saturation and value are always derived from it, never stored.
     */
    private var thumbPosition = PointF()
    /**
     * Vertical gradient, built once on first draw from the measured height and reused afterwards.
     */
    private var luar: Shader? = null;
    private var circleColorListener: CircleColorListener? = null
    /**
     * Null until the first onDraw, which uses that null to trigger one-time creation of the paint
     * and the vertical gradient.
     */
    private var paint: Paint? = null

    private var shadowColor: Int

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        radius = context.resources.getDimension(R.dimen.dp_2)
        thumbDrawable = context.getDrawable(R.drawable.shape_circle_color)!!
        shadowColor = Color.parseColor("#40000000")
        // 使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    interface CircleColorListener {
        fun onColorChanged(color: Int, action: Int)
    }

    /**
     * Moves only the thumb and the hue; the listener is not called, unlike setHue and touches.
     */
    fun setHsv(hsv: FloatArray) {
        color[0] = hsv[0]
        val s = hsv[1]
        val v = hsv[2]
        // Width and height are only valid after layout; otherwise the placement waits for the next
        // layout change, and the listener removes itself so it runs once.
        if (!isLayoutRequested && isLaidOut) {
            thumbPosition.x = (s * width).coerceAtMost(width.toFloat()).coerceAtLeast(0f)
            thumbPosition.y = ((1 - v) * height).coerceAtMost(height.toFloat()).coerceAtLeast(0f)
            invalidate()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    thumbPosition.x = (s * width).coerceAtMost(width.toFloat()).coerceAtLeast(0f)
                    thumbPosition.y =
                        ((1 - v) * height).coerceAtMost(height.toFloat()).coerceAtLeast(0f)
                    invalidate()
                }
            })
        }
    }

    /**
     * Action -1 lets the listener tell a programmatic hue change from a MotionEvent action.
     */
    fun setHue(hue: Float) {
        color[0] = hue
        invalidate()
        updateSelectColor(-1)
    }

    fun setCircleColorListener(l: CircleColorListener?) {
        this.circleColorListener = l
    }

    /**
     * Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP events; other
     * actions, such as CANCEL, return false and leave the thumb alone.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
            thumbPosition.set(
                max(min(event.x, width.toFloat()), 0f),
                max(min(event.y, height.toFloat()), 0f)
            )
            invalidate()
            //拖动中
            updateSelectColor(event.action)
            return true
        }
        return false
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Shadows the colour array with the packed ARGB pure hue.
        val color = Color.HSVToColor(color)

        if (paint == null) {
            paint = Paint()
            paint!!.isAntiAlias = true
            // White (-0x1) at the top to opaque black (-0x1000000) at the bottom, which darkens
            // the value downward.
            luar = LinearGradient(
                0f,
                0f,
                0f,
                measuredHeight.toFloat(),
                -0x1,
                -0x1000000,
                Shader.TileMode.CLAMP
            )
        }
        // Rebuilt on every draw because the hue can change between frames.
        val lgt = LinearGradient(
            0f,
            0f,
            measuredWidth.toFloat(),
            0f,
            -0x1,
            color,
            Shader.TileMode.CLAMP
        )
        // 依次为正方形左上右下点的坐标
        val shader = ComposeShader(luar!!, lgt, PorterDuff.Mode.MULTIPLY)
        paint!!.shader = shader
        canvas.drawRoundRect(
            0f,
            0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            radius,
            radius,
            paint!!
        )
        if (showThumb) { //显示拖动的圆
            val gradientDrawable = thumbDrawable as GradientDrawable
            // A transparent fill lets the square show through inside the thumb drawable.
            gradientDrawable.setColor(Color.TRANSPARENT)

            // 绘制仿背景阴影效果
            val thumbSize = thumbDrawable.intrinsicWidth / 2
            // 增加仿阴影效果
            paint!!.setShadowLayer(4.0f, 0.0f, 0.0f, shadowColor)
            // The thumb is clamped to stay fully inside the view. For example, with an intrinsic
            // width of 40 (thumbSize 20) and x = 5, left = max(0, -15) = 0 and right = max(40, 25)
            // = 40.
            val left = max(0, (thumbPosition.x - thumbSize).toInt()).coerceAtMost(width - thumbSize * 2)
            val top = max(0, (thumbPosition.y - thumbSize).toInt()).coerceAtMost(height - thumbSize * 2)
            val right = max(thumbSize * 2, (thumbPosition.x + thumbSize).toInt()).coerceAtMost(width)
            val bottom = max(thumbSize * 2, (thumbPosition.y + thumbSize).toInt()).coerceAtMost(height)
            thumbDrawable.setBounds(left, top, right, bottom)


            // 绘制 shadow
            val cx = gradientDrawable.bounds.centerX()
            val cy = gradientDrawable.bounds.centerY()
            val radius = gradientDrawable.bounds.width() / 2f
            canvas.drawCircle(cx.toFloat(),cy.toFloat(),radius, paint!!)

            thumbDrawable.draw(canvas)
        }
    }

    /**
     * Example: with width 200, height 100 and the thumb at (50, 25), s = 0.25 and v = 1 - 0.25 =
     * 0.75, combined with the current hue.
     */
    fun updateSelectColor(action: Int) {
        val fraction_s = thumbPosition.x / width
        val fraction_v = 1f - thumbPosition.y / height
        var s = max(min(fraction_s, 1f), 0f)
        var v = max(min(fraction_v, 1f), 0f)
        if (circleColorListener != null) {
            circleColorListener!!.onColorChanged(Color.HSVToColor(floatArrayOf(color[0], s, v)), action)
        }
    }
}
