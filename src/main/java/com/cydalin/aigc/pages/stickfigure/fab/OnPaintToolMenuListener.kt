/*
 * Combines progress bar, canvas action and alpha callbacks with tool menu events; BrushHelper
 * calls onToolChanged, onPanelChanged and onBrushColorChanged in that order when the tool or brush
 * changes.
 */
package com.cydalin.aigc.pages.stickfigure.fab

import com.cydalin.aigc.pages.stickfigure.paintjbh.CanvasActionListener
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush

interface OnPaintToolMenuListener : PaintProgressBar.OnProgressBarChangeListener,
    CanvasActionListener, OnAlphaChangeListener {

    fun onBrushColorChanged(color: Int)

    /** 切换了工具选择面板，画笔或橡皮 */
    fun onPanelChanged(toolMode: Int, enable: Boolean)

    /**
     * 画笔选择回调，此时的Brush是当前工具对应的画笔
     */
    fun onToolChanged(toolMode: Int, brush: Brush)
}
