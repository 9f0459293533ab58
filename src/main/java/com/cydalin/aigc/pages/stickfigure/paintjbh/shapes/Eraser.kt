package com.cydalin.aigc.pages.stickfigure.paintjbh.shapes

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintBrush
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintCanvas

/** A pen line that clears what is under it, or paints the background colour of an opaque canvas. */
class Eraser(paintBrush: PaintBrush) : Pen(paintBrush) {

    override var mode = 2

    init {
        this.paintBrush.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    fun initEraser(canvas: PaintCanvas) {
        if (Color.alpha(canvas.color) == 255) {
            paintBrush.xfermode = null
            paintBrush.color = canvas.color
        }
    }

    override fun paint(canvas: PaintCanvas) {
        paintAlpha = 1f
        super.paint(canvas)
    }
}
