/*
 * Contract pairing a View with a Rect area, both read-only.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.graphics.Rect
import android.view.View

interface ITouchEventView {
    val areaRect:Rect
    val view: View
}
