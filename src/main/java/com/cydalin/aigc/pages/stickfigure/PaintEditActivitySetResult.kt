/*
 * Packs the edited image path, the current theme ratio and the selected theme item into an OK
 * result, adds the mantra list, then runs the caller's back handling.
 */
package com.cydalin.aigc.pages.stickfigure

import android.app.Activity
import android.content.Intent
import com.cydalin.process.bean.PaintThemeData
import java.util.ArrayList

/**
 * @param onBackPressedSuper 调用父类的返回处理
 */
internal fun PaintEditActivity.setResultWithData(
    ret: Boolean,
    imageSavePath: String?,
    defineThemeText: String?,
    onBackPressedSuper: () -> Unit
) {
    // When ret is false, no result is set and onBackPressedSuper is not called.
    if (!ret) return
    setResult(Activity.RESULT_OK, Intent().apply {
        var savePath = imageSavePath
        var ratio = paintThemeData?.ratio
        var icTheme = selThemeItemData.icTheme!!
        if (!defineThemeText.isNullOrEmpty()) {//改变了Prompt提示，需要更新
            // Mutates the selected item's own icTheme, so the new prompt stays on it beyond this
            // result.
            icTheme.prompt = defineThemeText
        }
        val paintThemeData = PaintThemeData(savePath, ratio, icTheme)
        putExtra("paint_theme_data", paintThemeData)
        //返回提示结果
        putParcelableArrayListExtra(
            "mantra_list_data",
            mIcMantraList as ArrayList
        )
    })
    onBackPressedSuper()
}
