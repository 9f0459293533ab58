/*
 * Shows one drawable at a time in two stacked, center-cropped image views and can cross-animate
 * between drawables. Layout attributes give an optional starting drawable and optional in and out
 * animations. setImageSrc either swaps the drawable at once, or loads the new one, animates it in
 * and animates the top layer out. An ImageResetListener then copies the new drawable onto the top
 * layer, so once any out animation ends the top view holds the current drawable.
 */
package com.cydalin.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.cydalin.common.R

class AnimImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var firstImage = ImageView(context,attrs,defStyleAttr).apply {
        scaleType =  ImageView.ScaleType.CENTER_CROP
    }
    private var secondImage = ImageView(context,attrs,defStyleAttr).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    /**
     * Index 1 is the top layer, since secondImage is added after firstImage.
     */
    private val images = listOf(firstImage,secondImage)
    /**
     * -1 means no drawable yet; any value above 0 sends setImageSrc down the transition path.
     */
    private var imageSrc:Int = -1
    private var inAnim: Animation? = null
    private var outAnim: Animation? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AnimImageView)
        imageSrc = array.getResourceId(R.styleable.AnimImageView_image_src, -1)
        var animId = array.getResourceId(R.styleable.AnimImageView_image_anim_in, -1)
        // An absent attribute gives -1, which leaves the animation null.
        if (animId > 0) {
            inAnim = AnimationUtils.loadAnimation(context, animId)
        }
        animId = array.getResourceId(R.styleable.AnimImageView_image_anim_out, -1)
        if (animId > 0) {
            outAnim = AnimationUtils.loadAnimation(context, animId)
        }
        array.recycle()
        if (imageSrc > 0) {
            images[1].setImageResource(imageSrc)

        }
        addView(firstImage, 0, LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
        addView(secondImage, 1, LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
    }

    fun setImageSrc(@DrawableRes resId:Int){
        if (imageSrc > 0) {
            if (inAnim == null && outAnim == null) {
                images[1].setImageResource(resId)
                return
            }
            // The new image goes on the lower layer and animates in while the top layer animates
            // out. Without an out animation it goes on the top layer.
            val newImage = if (outAnim == null) images[1] else images[0]
            newImage.setImageResource(resId)
            inAnim?.let {
                newImage.clearAnimation()
                newImage.startAnimation(it)
            }
            // The old image is always the top layer; without an out animation it is the same view
            // that just received resId.
            val oldImage = images[1]
            outAnim?.let {
                // Each call gives the shared out animation a fresh listener that replaces the
                // previous one, so only the latest resId reaches the top layer when it ends.
                it.setAnimationListener(ImageResetListener(oldImage, resId))
                oldImage.clearAnimation()
                oldImage.startAnimation(it)
            }
        } else {
            val newImage = images[1]
            newImage.setImageResource(resId)
            inAnim?.let {
                newImage.startAnimation(it)
            }
        }
        imageSrc = resId

    }

}
