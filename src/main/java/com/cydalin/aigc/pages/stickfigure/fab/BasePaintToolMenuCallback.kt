/*
 * Gives every OnPaintToolMenuListener callback an empty body, so an open subclass overrides just
 * the events it needs and ignores the rest.
 */
package com.cydalin.aigc.pages.stickfigure.fab

import android.widget.ProgressBar
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush

internal open class BasePaintToolMenuCallback : OnPaintToolMenuListener {
    /**
     * AlphaHelper reports slider moves through onAlphaChanged, not through this callback, so
     * overriding only this one misses alpha changes.
     */
    override fun onProgressChanged(
        progressBar: ProgressBar,
        progress: Int,
        fromUser: Boolean
    ) {
    }

    override fun onToolChanged(toolMode: Int, brush: Brush) {}

    override fun onBrushColorChanged(color: Int) {}

    override fun onUndo(allowed: Boolean) {}

    override fun onRedo(allowed: Boolean) {}

    override fun onRevert() {}

    override fun onDrawing() {}

    override fun onDrawPath() {}

    override fun onPanelChanged(toolMode: Int, enable: Boolean) {}

    override fun onAlphaChanged(progress: Int, alpha: Float, fromUser: Boolean) {}

    override fun onStartTrackingTouch(progressBar: ProgressBar) {}

    override fun onStopTrackingTouch(progressBar: ProgressBar) {}
}
