package com.cydalin.aigc.config

import com.cydalin.process.bean.ICPaint

/**
 * Paints the creation pages put ahead of (or in place of) the server's theme and style lists.
 */
object PaintDefaults {

    /** The "none" theme: id and resId -1 (ICPaint.isSelfType), no preset prompt. */
    @JvmField
    val defaultTheme = ICPaint(id = -1, resId = -1)

    /** The style listed first; callers need a non-null name and preview url. */
    @JvmField
    val defaultPaint = ICPaint(resShowName = "", v1PreviewUrl = "")

    /** The second style of the text page's list. */
    @JvmField
    val alternatePaint = ICPaint(resShowName = "", v1PreviewUrl = "")
}
