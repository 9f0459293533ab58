package app.util

import android.app.Activity

/**
 * The app's static helpers (activity state, network, files, JSON, bitmaps).
 */
object ActivityUtils2 {

    /** True while the activity can still show UI: not finishing and not destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
