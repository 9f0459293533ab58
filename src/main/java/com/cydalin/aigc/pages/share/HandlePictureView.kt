/*
 * Shows a timed progress bar while a remote image downloads, then swaps in the finished image.
 * startProgress makes errorOverlay visible and animates the bar linearly from 0 to 99. loadImage
 * fetches the bitmap with Glide; on success it either shows the image at once or animates the rest
 * of the way to 100 through PictureCompleteListener. The single progressAnimator field is shared,
 * so each stage cancels or replaces the previous animation, and failure or detaching cancels it.
 */
package com.cydalin.aigc.pages.share

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ProgressImageBinding
import app.share.listeners.PictureCompleteListener
import app.share.listeners.PictureProgressListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cydalin.aigc.R
import app.log.Logger

class HandlePictureView : ConstraintLayout {
    companion object {
        const val START_PROGRESS: Int = 0
    }

    /**
     * Holds whichever animation is current, the 0 to 99 run or the finishing run; it stays null
     * until startProgress or a load result creates one.
     */
    var progressAnimator: ValueAnimator? = null

    val binding: ProgressImageBinding

    constructor(context: Context) : this(context, null)

    /**
     * Inflating with attachToRoot false and then calling addView makes the layout root a child of
     * this view, and binding is bound to that root.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.progress_image, this, false)
        addView(rootView)
        this.binding = ProgressImageBinding.bind(rootView)
    }

    /**
     * True only while errorOverlay is visible, which startProgress sets and which showError or a
     * finished load clears.
     */
    val isProgressVisible: Boolean
        get() = binding.errorOverlay.visibility == VISIBLE

    // 加载图片
    fun loadImage(imageUrl: String, onLoaded: ((bitmap: Bitmap) -> Unit)?) {
        // skipMemoryCache(true) makes every call decode again from the disk cache or the network,
        // and DiskCacheStrategy.ALL keeps data on disk for those later loads.
        Glide.with(context).asBitmap().load(imageUrl).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // 加载完成，就将进度值变为到 100% 的动画时间
                    progressAnimator?.cancel()

                    val progressPercent: Int = binding.progressBar.progress
                    val animateValue: Int = 100

                    // 图片刚开始加载完，进度条快速加载到99%就已经加载完成，这时就直接显示图片
                    // 直接显示图片动画“100%”和图片结果
                    if (binding.errorOverlay.visibility == GONE || progressPercent == 99) {
                        // Taken when startProgress was never called, so the overlay is GONE, or
                        // when the 0 to 99 run has already reached 99. onLoaded runs before the
                        // views are switched.
                        binding.messageText.text = "(100%)"
                        binding.progressBar.progress = animateValue
                        onLoaded?.let { it(resource) }
                        binding.errorOverlay.visibility = GONE
                        binding.loadingOverlay.visibility = GONE
                        binding.container.visibility = VISIBLE
                        binding.ratioImage.setImageBitmap(resource)
                        return
                    }

                    // 开启动画让图片、进度条快速加载完(要保证无论进度条加载到多少，都能在相同的时间加载完成)
                    progressAnimator = ValueAnimator.ofInt(
                        progressPercent, animateValue
                    ).apply {
                        interpolator = LinearInterpolator()
                        // The duration is fixed, so a run from 40 to 100 and a run from 90 to 100
                        // both take 2000 ms, just at different rates.
                        duration = (2000L)
                        addUpdateListener(PictureCompleteListener(this@HandlePictureView, onLoaded, resource))
                    }
                    progressAnimator?.start()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Logger.e(
                        "HandlePictureView",
                        "image load error, imageUrl = $imageUrl"
                    )
                    // Logs the URL, then showError stops any running progress.
                    showError()
                }
            })
    }


    /**
     * Cancelling first stops a running animator from advancing the bar while the views are
     * changed.
     */
    fun showError() {
        progressAnimator?.cancel()
        binding.errorOverlay.visibility = GONE
        binding.container.visibility = GONE
        binding.loadingOverlay.visibility = VISIBLE
    }

    /**
     * The duration covers 0 to 99 only; for example, 9900 ms moves about one percent every 100 ms.
     * The bar stops at 99 and waits for loadImage to finish the last step.
     */
    fun startProgress(duration: Long) {
        binding.errorOverlay.visibility = VISIBLE
        binding.container.visibility = GONE
        binding.loadingOverlay.visibility = GONE
        // 进度从 0 动画到 99%，时长由 duration 决定
        progressAnimator = ValueAnimator.ofInt(START_PROGRESS, 99).apply {
            interpolator = LinearInterpolator()
            this.duration = duration
            addUpdateListener(PictureProgressListener(this@HandlePictureView))
        }
        progressAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the animator from running on after the view leaves the window.
        progressAnimator?.cancel()
    }

}
