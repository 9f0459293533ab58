/*
 * Lets a resampler read the host's size and tool mode, map touch points into canvas space, request
 * redraws, and report drawing progress and undo or redo availability.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.graphics.Rect

interface PaintViewInfo {

    @PaintActionType
    val selectToolMode: Int

    val vHeight: Int
    val vWidth: Int

    /**
     * 绘图中的消息通知
     */
    fun onDrawing()

    /**
     * 绘图完成的消息通知
     */
    fun onDrawPath()

    fun transViewPoints(point: FloatArray)

    /**
     * 通知View重绘
     */
    fun invalidate(rect: Rect)

    /**
     * 通知View重绘
     */
    fun invalidate()

    /**
     * 通知Undo和Redo是否可用
     */
    fun enableUndoRedo(enableUndo: Boolean, enableRedo: Boolean)

    fun enableSteps(): Boolean

}
