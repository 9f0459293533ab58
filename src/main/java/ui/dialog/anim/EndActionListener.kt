/*
 * Adapts an optional lambda to Animator.AnimatorListener, running it when an animation ends, which
 * Android also reports after a cancel.
 */
package ui.dialog.anim

import android.animation.Animator

class EndActionListener(val action: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        action?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
