package app.util.statusbar

import android.app.Activity
import android.view.Window

/**
 * Chooses the device vendor's immersive status-bar implementation. No vendor implementation ships
 * with the app, so [init] leaves [impl] empty and callers use the plain system-UI flags.
 */
class StatusBarHelper private constructor() {
    var checked = false
    var supported = false
    var impl: Impl? = null

    fun init() {
        impl = null
    }

    interface Impl {
        fun isSupported(window: Window): Boolean
        fun applyPortrait(activity: Activity, state: Any?)
        fun applyLandscape(activity: Activity, state: Any?)
    }

    companion object {
        private val helper by lazy { StatusBarHelper() }

        @JvmStatic
        fun getInstance(): StatusBarHelper? = helper
    }
}
