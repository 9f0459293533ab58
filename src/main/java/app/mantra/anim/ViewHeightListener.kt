/*
 * Animates a view's height from an Int animator by writing each frame's value into its layout
 * params. Once the value equals the target height, it turns the activity's toggle button back on.
 */
package app.mantra.anim

import android.animation.ValueAnimator
import android.view.View
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity

/**
 * Animation listener callback
 * @param view target
 * @param height final height value
 */
class ViewHeightListener(
    private val view: View,
    private val height: Int,
    private val activity: MantraGeneratorActivity,
): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        view.layoutParams.height = value
        view.requestLayout()
        // Exact equality is required: the toggle button stays disabled if no frame lands exactly
        // on height.
        if (value == height) {
            activity.contentBinding.toggleButton.isEnabled = true
        }
    }
}
