/*
 * Holds the paint tool menu's views: navigation, menu entry, background, panel entries, and the
 * size and alpha bars.
 */
package com.cydalin.aigc.pages.stickfigure.fab

import android.view.View

class MenuViews(
    val ivNext: View,
    val ivPre: View,
    val ivMenuEntry: View,
    val llBackground: View,
    val tvPanelBrushEntry: View,
    val tvPanelColorEntry: View,
    val tvPanelEraserEntry: View,
    val brushSizeProgress: View,
    val brushAlphaProgress: View
)
