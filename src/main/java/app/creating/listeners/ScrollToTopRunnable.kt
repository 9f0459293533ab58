/*
 * Smoothly scrolls the fragment's list back to position 0 when run, after checking that its host
 * is still alive.
 */
package app.creating.listeners

import android.app.Activity
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment

class ScrollToTopRunnable(private val fragment: CreatingFragment) : Runnable {

    override fun run() {
        fragment.run {
            val currentContext = context
            // Skips the scroll when the context is missing, is not an Activity, or is finishing or
            // destroyed, since this runs delayed.
            if (!(currentContext != null && currentContext is Activity
                        && !currentContext.isFinishing && !currentContext.isDestroyed)
            ) {
                return
            }
            binding.recyclerView.smoothScrollToPosition(0)
        }
    }
}
