/*
 * A Paint preset for round, antialiased black strokes with corner smoothing, plus two extra color
 * fields and a size stored offset by DEFAULT_SIZE. clone builds a fresh brush and copies the
 * current settings into it.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.content.Context
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint

/**
 * 画笔[Paint]
 * @property context Context
 * @property strokeColor Int
 * @property fillColor Int
 */
class PaintBrush(val context: Context) : Paint(), Cloneable {

    companion object {
        const val DEFAULT_SIZE :Float = 5f
        /**
         * Adds the default, so a requested size of 3f is stored as 8f.
         */
        fun trans(size: Float):Float {
            return DEFAULT_SIZE + size
        }
    }

    var strokeColor = Color.BLACK
    var fillColor = Color.BLACK
    /**
     * The initializer sets the field directly without the setter, so a new brush starts at 5f, the
     * same as assigning 0f.
     */
    var size = DEFAULT_SIZE
        set(value) {
            field = trans(value)
        }

    init {
        color = Color.BLACK
        style = Style.STROKE
        isAntiAlias = true
        strokeJoin = Join.ROUND
        strokeCap = Cap.ROUND
        xfermode = null
        alpha = 255
        // clone does not copy this; the new instance gets the same effect from init.
        pathEffect = CornerPathEffect(300f)
    }

    public override fun clone(): PaintBrush {
        val paintBrush = PaintBrush(context)
        // DEFAULT_SIZE is subtracted because the setter adds it back, so the copy ends with the
        // same stored size.
        paintBrush.size = size - DEFAULT_SIZE
        paintBrush.color = color
        paintBrush.style = style
        paintBrush.strokeJoin = strokeJoin
        paintBrush.strokeCap = strokeCap
        paintBrush.xfermode = xfermode
        paintBrush.alpha = alpha
        return paintBrush
    }
}
