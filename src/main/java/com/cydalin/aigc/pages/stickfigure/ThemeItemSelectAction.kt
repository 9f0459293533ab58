/*
 * Switches the activity to the chosen theme, then marks that theme's position as selected in the
 * list adapter and redraws the list.
 */
package com.cydalin.aigc.pages.stickfigure

import app.creation.sheet.ThemeItemData
import app.creation.sheet.ThemeResourceAdapter

class ThemeItemSelectAction(
    private val activity: PaintEditActivity,
    private val themeItemData: ThemeItemData,
) : () -> Unit {
    override fun invoke() {
        activity.switchTheme(themeItemData)
        (activity.mBinding.list.adapter as ThemeResourceAdapter).also {
            it.selectedPosition = themeItemData.position
            it.notifyDataSetChanged()
        }
    }

}
