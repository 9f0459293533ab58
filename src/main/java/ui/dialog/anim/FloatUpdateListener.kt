/*
 * Passes each frame's animatedValue to the optional callback, so the animator must produce Float
 * values.
 */
package ui.dialog.anim

import android.animation.ValueAnimator

class FloatUpdateListener(val callback: ((Float) -> Unit)?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        callback?.invoke(animation.animatedValue as Float)
    }

}
