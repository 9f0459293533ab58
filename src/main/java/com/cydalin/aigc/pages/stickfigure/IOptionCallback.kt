package com.cydalin.aigc.pages.stickfigure

import com.cydalin.process.PaintConfig

/**
 * What the history dialog reports to its screen (written from EffectListDialog and ShareActivity).
 */
interface IOptionCallback {
    fun onDelete(dialog: EffectListDialog)
    fun onOptimize(paintConfig: PaintConfig, dialog: EffectListDialog)
}
