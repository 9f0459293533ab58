/*
 * Animates a view's height the same way, frame by frame. When the target height is reached, it
 * enables the confirm button only if the activity has at least one selected tag view.
 */
package app.mantra.anim

import android.animation.ValueAnimator
import android.view.View
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity

/**
 * Animation listener callback - Tag
 * @param view target
 * @param height final height value
 */
class ViewHeightTagListener(
    private val view: View,
    private val height: Int,
    private val activity: MantraGeneratorActivity,
): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        view.layoutParams.height = value
        view.requestLayout()
        // If the last frame never equals height, the confirm button keeps its previous enabled
        // state.
        if (value == height) {
            // button
            activity.contentBinding.confirmButton.isEnabled = activity.selectedTagViews.size > 0
        }
    }
}
