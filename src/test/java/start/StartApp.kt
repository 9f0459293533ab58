/*
 * Runs the app's first start as a Robolectric test with native graphics, so views really draw. It
 * starts StandInServer, builds LauncherActivity, and clicks text_view2 in the latest dialog if one
 * is shown. It then builds whatever activity the launcher started, from that same intent. show
 * prints the text of each visible TextView, found by the recursive texts walk, and saves the
 * screen or the dialog's window as a PNG under dir.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydalin.aigc.pages.launcher.LauncherActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File

/**
 * The app's start (not a test; see README): launches LauncherActivity as a first start would, agrees to
 * the privacy notice, follows the app to the next screen, and prints and draws each screen it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Folder from the start.dir system property, target/start by default; created up front so the
     * PNG writes need no check.
     */
    private val dir = File(System.getProperty("start.dir", "target/start")).apply { mkdirs() }

    @Test
    fun start() {
        println("Stand-in server: " + StandInServer.start().baseUrl())
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        show("LauncherActivity", launcher, dialog?.window?.decorView)
        dialog?.findViewById<View>(app.R.id.text_view2)?.performClick()
        // If the launcher started nothing, only the first screen is shown.
        val next = shadowOf(launcher).nextStartedActivity ?: return
        // The class named in the started intent is loaded by name and built with that same intent,
        // so it receives the extras the launcher set.
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        // About 2 s of main-looper idling with real sleeps, letting the new screen's background
        // work post its results before it is drawn.
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        show(activity.javaClass.simpleName, activity, null)
    }

    private fun show(name: String, activity: Activity, overlay: View?) {
        val root = overlay ?: activity.window.decorView
        println("Screen: $name" + if (overlay != null) " (dialog)" else "")
        texts(root).forEach { println("  $it") }
        // A view never laid out reports 0, and createBitmap rejects zero sizes, hence at least 1.
        val width = maxOf(root.width, 1)
        val height = maxOf(root.height, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(dir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: $file")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view contributes nothing, and neither do its children; blank texts are dropped
        // too.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
