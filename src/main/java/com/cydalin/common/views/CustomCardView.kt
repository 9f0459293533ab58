/*
 * Clips a CardView's drawing to a rectangle whose four corners each take their own radius from
 * layout attributes. The card's uniform radius is zeroed and its background replaced at
 * construction. Every onDraw rebuilds one reused path from the current drawing rectangle before
 * clipping.
 */
package com.cydalin.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.cydalin.common.R

@SuppressLint("CustomViewStyleable", "Recycle")
class CustomCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CardView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f

    init {
        // Zeroing CardView's uniform radius leaves corner shaping to the clip path alone.
        radius = 0F
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomCardView)
        topLeftRadius = array.getDimension(R.styleable.CustomCardView_top_left_radius, 0F)
        topRightRadius = array.getDimension(R.styleable.CustomCardView_top_right_radius, 0F)
        bottomRightRadius = array.getDimension(R.styleable.CustomCardView_bottom_right_radius, 0F)
        bottomLeftRadius = array.getDimension(R.styleable.CustomCardView_bottom_left_radius, 0F)
        array.recycle()
        background = ColorDrawable()
    }

    private val rectF: RectF
        get() {
            val rect = Rect()
            // getDrawingRect includes the scroll offsets, so the clip follows the visible area.
            getDrawingRect(rect)
            return RectF(rect)
        }

    override fun onDraw(canvas: Canvas) {
        val rectF = rectF
        // Eight values, an x and a y radius per corner, clockwise from top-left as addRoundRect
        // expects; a top_left_radius of 8 px puts 8, 8 first.
        val radius = floatArrayOf(
            topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
        )
        // Reset first so the path never keeps the shape from an earlier size.
        clipPath.reset()
        clipPath.addRoundRect(rectF, radius, Path.Direction.CW)
        canvas?.clipPath(clipPath, Region.Op.INTERSECT)
        super.onDraw(canvas)
    }

}
