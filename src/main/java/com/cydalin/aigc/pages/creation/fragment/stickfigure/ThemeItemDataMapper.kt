package com.cydalin.aigc.pages.creation.fragment.stickfigure

import android.content.Context
import app.creation.sheet.ThemeItemData
import com.cydalin.aigc.R
import com.cydalin.process.bean.ICPaint

/**
 * A theme as a row of the theme list: the "none" theme is a built-in row (type 1), a server theme
 * a downloadable row (type 2) with its preview as thumb. Callers set the position.
 */
fun ICPaint.toThemeItemData(context: Context): ThemeItemData = if (isSelfType) {
    ThemeItemData(1, "", R.drawable.ic_theme_none, context.getString(R.string.str_theme_none), 0, this)
} else {
    ThemeItemData(2, v1PreviewUrl ?: "", null, localShowName, 0, this)
}
