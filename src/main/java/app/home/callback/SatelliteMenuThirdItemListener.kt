/*
 * Animator listener that makes a SatelliteMenu's third item visible as soon as its animation
 * starts, so it shows while animating. End, cancel and repeat do nothing.
 */
package app.home.callback

import android.animation.Animator
import android.view.View
import com.cydalin.aigc.pages.home2.SatelliteMenu

class SatelliteMenuThirdItemListener(private val menu: SatelliteMenu) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        menu.binding.thirdItem.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
