/*
 * Mirrors an animated integer progress value into a HandlePictureView's percentage text and
 * progress bar. At 100 it passes the finished bitmap to the optional callback and swaps the
 * loading views for the result image.
 */
package app.share.listeners

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.View
import com.cydalin.aigc.pages.share.HandlePictureView

class PictureCompleteListener(private val view: HandlePictureView, private val onComplete: ((Bitmap) -> Unit)?, private val resource: Bitmap) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int

        view.binding.progressText.text = "$progress%"
        view.binding.progressBar.progress = progress

        // Only an exact 100 triggers completion, so the animation has to end on 100.
        if (progress == 100) {
            onComplete?.invoke(resource!!)
            view.binding.loadingText.visibility = View.GONE
            view.binding.loadingIcon.visibility = View.GONE
            view.binding.resultContainer.visibility = View.VISIBLE
            view.binding.resultImage.setImageBitmap(resource)
        }

    }
}
