/*
 * Delegates saving of the colour panel's history colours to ColorPanelPopupView.
 */
package com.cydalin.aigc.pages.stickfigure

import com.cydalin.aigc.pages.stickfigure.widget.ColorPanelPopupView

internal fun PaintEditActivity.saveHistoryColorsOnSaveInstanceState(){
    ColorPanelPopupView.saveHistoryColors()
}
