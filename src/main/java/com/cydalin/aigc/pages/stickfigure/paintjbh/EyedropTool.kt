/*
 * A Tool whose draw does nothing, so it leaves no marks.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.graphics.PointF

class EyedropTool(paintBrush: PaintBrush) : Tool(paintBrush) {
    override fun draw(current: PointF, last: PointF) {

    }

}
