/*
 * Shows each animated integer progress value on a HandlePictureView as a percentage label and
 * progress bar position, so 45 becomes "45%".
 */
package app.share.listeners

import android.animation.ValueAnimator
import com.cydalin.aigc.pages.share.HandlePictureView

class PictureProgressListener(private val view: HandlePictureView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        view.binding.progressText.text = "$progress%"
        view.binding.progressBar.progress = progress
    }
}
