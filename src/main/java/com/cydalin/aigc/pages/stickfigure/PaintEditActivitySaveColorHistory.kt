/*
 * Saves the color panel's history of colors for the activity.
 */
package com.cydalin.aigc.pages.stickfigure

import com.cydalin.aigc.pages.stickfigure.widget.ColorPanelPopupView

suspend fun PaintEditActivity.saveColorHistory() {
    ColorPanelPopupView.saveHistoryColors()
}
