/*
 * Scrolls the fragment's list down by dp_110 pixels with linear motion over 600 ms, but only while
 * its Activity host is alive.
 */
package app.creating.listeners

import android.app.Activity
import android.view.animation.LinearInterpolator
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment

class SmoothScrollOffsetRunnable(private val fragment: CreatingFragment) : Runnable {

    override fun run() {
        fragment.run {
            val currentContext = context
            // A posted runnable can fire after the screen closes; returning here avoids touching
            // its views.
            if (!(currentContext != null && currentContext is Activity
                        && !currentContext.isFinishing && !currentContext.isDestroyed)
            ) {
                return
            }
            binding.recyclerView.smoothScrollBy(
                0,
                resources.getDimensionPixelOffset(R.dimen.dp_110),
                LinearInterpolator(),
                600
            )
        }
    }
}
