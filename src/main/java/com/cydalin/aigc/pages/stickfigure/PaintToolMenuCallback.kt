/*
 * Handles paint tool events by hiding the theme menu while drawing and by updating the label's
 * enabled state after undo.
 */
package com.cydalin.aigc.pages.stickfigure

import app.databinding.EditorPanelBinding
import com.cydalin.aigc.pages.stickfigure.fab.BasePaintToolMenuCallback

internal class PaintToolMenuCallback(
    private val binding: EditorPanelBinding,
    private val activity: PaintEditActivity
) : BasePaintToolMenuCallback() {
    override fun onDrawing() {
        if (binding.toolbar.isSelected) activity.showThemeMenuList(false)
    }

    override fun onUndo(canUndo: Boolean) {
        // Any one of these three conditions enables the label.
        binding.label.isEnabled = activity.enableConfirmClick || canUndo || binding.paintView.isModified()
    }

}
