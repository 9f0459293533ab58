package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Size

/**
 * A canvas over its own bitmap of the given size. Each frame it is redrawn from scratch: the
 * background colour, the base bitmap (while enabled), then the tools' paths.
 */
open class PaintCanvas(val context: Context, size: Size) : Canvas() {

    val bitmap: Bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)

    var color: Int = Color.WHITE
    var baseBitmap: Bitmap? = null
    private var baseBitmapEnabled = true

    init {
        setBitmap(bitmap)
    }

    fun clearCanvas() {
        drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    fun drawBackgroundColor(color: Int = this.color) {
        drawColor(color)
    }

    open fun drawBackground() {
        clearCanvas()
        drawBackgroundColor(color)
        if (baseBitmapEnabled) baseBitmap?.takeIf { !it.isRecycled }?.let { drawBitmap(it, 0f, 0f, null) }
    }

    open fun drawPaths(tools: Tools) {
        tools.paint(this)
    }

    open fun enableBackgroundBitmap(enable: Boolean) {
        baseBitmapEnabled = enable
    }

    open fun reset() {
        clearCanvas()
    }

    /** With alpha the bitmap itself; otherwise an opaque copy. */
    open fun saveProject(usersAlpha: Boolean): Bitmap {
        return if (usersAlpha) bitmap else bitmap.copy(Bitmap.Config.RGB_565, false)
    }

    companion object {
        /** The bitmap becomes the base drawn under the paths. */
        fun createWithBitmap(context: Context, bitmap: Bitmap): PaintCanvas {
            return PaintCanvas(context, Size(bitmap.width, bitmap.height)).apply { baseBitmap = bitmap }
        }

        fun createWithMetrics(context: Context, size: Size): PaintCanvas {
            return PaintCanvas(context, size)
        }
    }
}
