/*
 * Draws like AppCompatImageView but skips the draw pass when the drawable is a BitmapDrawable with
 * a null or recycled bitmap.
 */
package com.cydalin.common.views.roundImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * @Description: 防止 bitmap 被回收后，再次显示
 */
open class SafeImageView : AppCompatImageView{
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable
        if (drawable is BitmapDrawable) {
            // Canvas throws on a recycled bitmap, so returning leaves the view blank for this
            // frame; other drawable types and a null drawable fall through to super.
            if (drawable.bitmap == null || drawable.bitmap.isRecycled) {
                return
            }
        }
        super.onDraw(canvas)
    }
}
