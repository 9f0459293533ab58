/*
 * Adapts an optional lambda to Animator.AnimatorListener, running it when an animation starts and
 * ignoring cancel, end and repeat.
 */
package ui.dialog.anim

import android.animation.Animator

class StartActionListener(val action: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        action?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
