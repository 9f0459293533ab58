/*
 * Holds one ValueAnimator, created with the holder and never replaced.
 */
package ui.dialog.anim

import android.animation.ValueAnimator

class AnimatorHolder {
    val animator : ValueAnimator = ValueAnimator()
}
