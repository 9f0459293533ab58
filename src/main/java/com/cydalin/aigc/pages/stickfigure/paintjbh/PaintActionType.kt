package com.cydalin.aigc.pages.stickfigure.paintjbh

/**
 * Marks a tool mode value: 1 draws, 2 erases (see PaintToolMode).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PaintActionType
