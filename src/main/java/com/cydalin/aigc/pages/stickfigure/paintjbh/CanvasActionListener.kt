/*
 * Callback contract for drawing, revert, and undo/redo events with Boolean flags.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

interface CanvasActionListener {
    fun onDrawPath()
    fun onRevert()
    fun onUndo(canUndo: Boolean)
    fun onRedo(canRedo: Boolean)
    fun onDrawing()
}
