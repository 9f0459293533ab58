/*
 * Source-only marker annotation for value parameters and types.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class ActionType
