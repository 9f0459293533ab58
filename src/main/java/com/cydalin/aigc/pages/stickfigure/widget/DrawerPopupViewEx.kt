/*
 * Exposes the measured size of the drawer's first content child; each getter returns 0 when the
 * container has no child.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.DrawerPopupView

open class DrawerPopupViewEx(context: Context) : DrawerPopupView(context) {

    /**
     * Measured values are 0 until the child has been measured.
     */
    fun getContentHeight(): Int {
        val childAt = drawerContentContainer.getChildAt(0) ?: return 0
        return childAt.measuredHeight
    }

    fun getContentWidth(): Int {
        val childAt = drawerContentContainer.getChildAt(0) ?: return 0
        return childAt.measuredWidth
    }
}
