/*
 * Puts an activity into full-screen immersive mode, using StatusBarHelper's impl when it reports
 * support and system UI flags otherwise; passing false does nothing.
 */
package app.util

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import app.util.statusbar.StatusBarHelper
import app.util.statusbar.state.ImmersiveState

object StatusBarUtils {
    @JvmStatic
    fun setImmersiveMode(activity: Activity, immersive: Boolean) {
         if (immersive) {
             StatusBarHelper.getInstance()?.apply {
                 val window = activity.window
                 // The support check runs only while checked is false; an impl still missing after
                 // init is recorded as checked and unsupported, so later calls go straight to the
                 // flag fallback.
                 if (!checked) {
                     if (impl == null) {
                         init()
                     }
                     impl.let {
                         if (it == null) {
                             checked = true
                             supported = false // 暂未实现的平台，默认不支持
                         } else {
                             supported = it.isSupported(window)
                         }
                     }
                 }
                 if (supported) {
                     ImmersiveState.enabled = false
                     if (impl == null) {
                         activity.window
                         init()
                     }
                     impl?.let {
                         // Portrait and landscape get separate impl calls, chosen by the current
                         // configuration orientation.
                         if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                             it.applyPortrait(activity, null)
                         } else {
                             it.applyLandscape(activity, null)
                         }
                     }
                 } else {
                     // Hides the status and navigation bars and lays content out beneath them;
                     // IMMERSIVE_STICKY lets a swipe show the bars briefly without leaving the
                     // mode.
                     activity.window.decorView.systemUiVisibility =
                         (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                 or View.SYSTEM_UI_FLAG_FULLSCREEN
                                 or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                 or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                 or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                 }
             }
        }
    }
}
