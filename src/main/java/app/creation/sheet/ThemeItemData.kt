/*
 * Holds one entry of the theme list; type 2 marks a custom entry, which the adapter binds
 * differently.
 */
package app.creation.sheet

import com.cydalin.process.bean.ICPaint

/**
 * 数据类表示主题项
 */
data class ThemeItemData constructor(
    val type: Int,
    @JvmField val thumb: String,
    var thumbResId: Int?,
    val name: String,
    var position: Int,
    @JvmField var icTheme: ICPaint?
) {
    val isCustom: Boolean
        get() = type == 2
}
