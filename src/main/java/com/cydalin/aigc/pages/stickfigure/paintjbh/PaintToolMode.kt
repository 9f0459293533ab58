/*
 * Groups integer codes for drawing tools under an annotation kept only in source, so the
 * annotation is absent at runtime and the codes travel as plain Int values.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

@Retention(AnnotationRetention.SOURCE)
annotation class PaintToolMode {

    companion object {
        /**
         * 画笔模式
         */
        const val Pen = 1

        /**
         * 橡皮擦
         */
        const val Eraser = 2

        /**
         * 标准圆形
         */
        const val Circle = 3

        /**
         * 钻石
         */
        const val Diamond = 3

        /**
         * Code for the straight-line tool.
         */
        const val Line = 4

        /**
         * 2D平面的四边形
         */
        const val Quad2D = 5

        /**
         * 3D平面试连个四边形
         */
        const val Quad3D = 6

        /**
         * 星星
         */
        const val Star = 7

        /**
         * 三点形
         */
        const val Triangle = 8
    }
}
