/*
 * Keeps a SatelliteMenu's isAnimating flag in step with an animator. The flag is set on start and
 * cleared on end; cancel and repeat leave it unchanged.
 */
package app.home.callback

import android.animation.Animator
import com.cydalin.aigc.pages.home2.SatelliteMenu

class SatelliteMenuStateListener(private val menu: SatelliteMenu) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        menu.isAnimating = true
    }

    override fun onAnimationEnd(animation: Animator) {
        menu.isAnimating = false
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
