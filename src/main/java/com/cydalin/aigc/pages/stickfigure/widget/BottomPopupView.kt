package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context

/**
 * XPopup's bottom panel that also tells the measured size of its content (0 before measuring).
 */
open class BottomPopupView(context: Context) : com.lxj.xpopup.core.BottomPopupView(context) {

    val contentHeight: Int
        get() = bottomPopupContainer.getChildAt(0)?.measuredHeight ?: 0

    val contentWidth: Int
        get() = bottomPopupContainer.getChildAt(0)?.measuredWidth ?: 0
}
