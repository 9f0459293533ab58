/*
 * A source-retained annotation whose companion holds the integer codes for paint tool modes, from
 * 1 to 8, compared as plain ints.
 */
package com.cydalin.aigc.pages.stickfigure.fab

@Retention(AnnotationRetention.SOURCE)
annotation class PaintToolMode {

    companion object {
        const val Pen = 0x0001
        const val Eraser = 0x0002
        const val Circle = 0x0003
        const val Diamond = 0x0003
        const val Line = 0x0004
        const val Quad2D = 0x0005
        const val Quad3D = 0x0006
        const val Star = 0x0007
        const val Triangle = 0x0008
    }

}
