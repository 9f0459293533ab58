/*
 * Declares the two step kinds, MOVE_TO as 0 and LINE_TO as 1, as a source-only IntDef for checking
 * annotated Int values.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import androidx.annotation.IntDef

@IntDef(PathActionType.MOVE_TO, PathActionType.LINE_TO)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PathActionType {

    companion object {
        const val MOVE_TO = 0x00
        const val LINE_TO = 0x01
    }
}
