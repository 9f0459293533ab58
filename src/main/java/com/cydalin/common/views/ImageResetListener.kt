/*
 * Animation listener that, when an animation ends, puts a given drawable on an image view and
 * clears that view's animation.
 */
package com.cydalin.common.views

import android.view.animation.Animation
import android.widget.ImageView

internal class ImageResetListener(private val view: ImageView, private val resId:Int) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        view.setImageResource(resId)
        // Clearing drops any transformation the ended animation left behind.
        view.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

}
