package com.cydalin.common.views.roundImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import com.cydalin.common.R

/**
 * Image view with rounded corners (attribute riv_corner_radius), written from its callers: they use it
 * as a plain ImageView.
 */
open class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SafeImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val cornerRadius: Float

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0)
        cornerRadius = array.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (cornerRadius > 0f) {
            clipPath.reset()
            clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }
}
