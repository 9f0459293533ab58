/*
 * Keeps the activity's content guideline in step with an animator: each frame, the animated value
 * is cast to Float and set as the guideline percent.
 */
package app.mantra.anim

import android.animation.ValueAnimator
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity

class GuidelinePercentListener(private val activity: MantraGeneratorActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.contentBinding.guideline.setGuidelinePercent(animation.animatedValue as Float)
    }
}
