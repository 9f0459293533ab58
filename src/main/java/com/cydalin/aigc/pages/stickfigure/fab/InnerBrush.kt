package com.cydalin.aigc.pages.stickfigure.fab

import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush

/**
 * InnerBrush
 *
 * 用来封装画笔和橡皮工具
 */
data class InnerBrush(
    var penBrush: Brush,
    var eraserBrush: Brush
)
