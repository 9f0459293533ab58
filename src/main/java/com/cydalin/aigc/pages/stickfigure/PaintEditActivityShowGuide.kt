/*
 * Reads the guide-tips flag from shared preferences, defaulting to true when unset.
 */
package com.cydalin.aigc.pages.stickfigure

import app.util.SharedPrefs

internal fun PaintEditActivity.showGuideOrNot(): Boolean {
    // 查看设定：引导提示
    return SharedPrefs.getValue("sp_paint_tips", true) as Boolean
}
