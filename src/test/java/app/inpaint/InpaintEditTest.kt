/*
 * Drives the inpaint mask editor under Robolectric with native graphics, so bitmaps hold real
 * pixels the tests can sample. openEditor writes a grey PNG into the app's files folder, launches
 * InpaintEditActivity on that path and waits until the view's history holds its first path, the
 * starting mask. stroke then feeds a synthetic drag to the view. Each test reads the mask through
 * painted and the undo and redo buttons' enabled states, then clicks confirm to check either the
 * refusal toast or the hand-off to the creation page. FreshStorage gives every test empty storage.
 */
package app.inpaint

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.login.waitUntil
import app.util.SharedPrefs
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.inpaint.InpaintEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import test.InpaintTestActivity
import testutil.FreshStorage
import java.io.File

/** A finger stroke across the middle of view. */
fun stroke(view: View) {
    // Every event shares one down time t, and event times step 10 ms apart, so the view sees one
    // continuous gesture.
    val t = SystemClock.uptimeMillis()
    val x = view.width / 2f
    val y = view.height / 2f
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 60, y, 0))
    // The drag starts 60 px left of centre, and each of six moves adds 20 px across and 5 px down.
    // At i = 6 the pointer is at x + 60, y + 30, which is where the up event lands.
    for (i in 1..6) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - 60 + i * 20, y + i * 5, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + 60, y + 30, 0))
}

/** The mask editor on a grey 200 x 300 picture with the prompt "a cat", once its starting mask is in place. */
fun openEditor(): InpaintEditActivity {
    val app = RuntimeEnvironment.getApplication()
    val src = File(app.filesDir, "src.png").apply {
        // The picture goes to disk because the editor is launched with a file path in src_path,
        // not a bitmap.
        outputStream().use { Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    val intent = Intent(app, InpaintEditActivity::class.java).putExtra("src_path", src.path).putExtra("src_text", "a cat")
    // setup() runs create, start and resume, but the starting mask is in place only after the
    // looper runs, hence the wait before returning.
    return Robolectric.buildActivity(InpaintEditActivity::class.java, intent).setup().get().also { a ->
        waitUntil { a.binding.inpaintView.history.paths.size == 1 }
    }
}

/** The mask editor paints, undoes and redoes a mask, refuses an empty one and writes the mask files. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InpaintEditTest {
    @get:Rule
    val storage = FreshStorage()

    /**
     * Samples every fourth pixel in both directions, and any non-transparent sample counts as
     * painted. A 200 x 300 mask therefore costs at most 50 x 75 = 3750 reads.
     */
    private fun painted(a: InpaintEditActivity): Boolean {
        val mask = a.binding.inpaintView.maskImage!!
        return (0 until mask.width step 4).any { x -> (0 until mask.height step 4).any { y -> mask.getPixel(x, y) != Color.TRANSPARENT } }
    }

    @Test
    fun testScreenOpensTheEditorWithThePickedImageOrTheSample() {
        // On the test screen, button2 opens the bundled sample and button picks an image through
        // the system.
        val test = Robolectric.buildActivity(InpaintTestActivity::class.java).setup().get()
        test.mBinding.button2.performClick()
        val sample = shadowOf(test).nextStartedActivity
        assertEquals(InpaintEditActivity::class.java.name, sample.component!!.className)
        // The sample arrives with a mask from the app's assets, so the editor opens already
        // painted on a 64 px wide image.
        assertEquals("file:///android_asset/inpaint/test1/mask.png", sample.getStringExtra("mask_path"))
        val editor = Robolectric.buildActivity(InpaintEditActivity::class.java, sample).setup().get()
        waitUntil { editor.binding.inpaintView.history.paths.size == 1 }
        assertEquals(64, editor.binding.inpaintView.image!!.width)
        assertTrue(painted(editor))

        test.mBinding.button.performClick()
        val pick = shadowOf(test).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // receiveResult hands the picker's answer back as the system would, and the picked content
        // URI is passed on unchanged as src_path.
        shadowOf(test).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/1")))
        assertEquals("content://media/picked/1", shadowOf(test).nextStartedActivity.getStringExtra("src_path"))
    }

    @Test
    fun emptyMaskIsRefused() {
        val a = openEditor()
        // The overlay shows on first open, and tapping it dismisses it; the last assertion shows
        // this also stores sp_show_tips as false.
        assertEquals(View.VISIBLE, a.binding.overlay.visibility)
        a.binding.overlay.performClick()
        assertEquals(View.GONE, a.binding.overlay.visibility)
        // Confirming without any stroke is refused with a toast.
        a.binding.imageTwo.performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        // The toast uses a custom layout, so its text is read from toast_txt.
        assertEquals(a.getString(R.string.ai_creation_not_meet_requirements),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_txt)!!.text.toString())
        // When the mask is refused, the editor stays open.
        assertFalse(a.isFinishing)
        assertEquals(false, SharedPrefs.getValue("sp_show_tips", true))
    }

    @Test
    fun strokeCanBeUndoneAndRedoneThenConfirmWritesTheMasks() {
        val a = openEditor()
        // Undo (imageFour) is disabled while history holds only the starting mask.
        assertFalse(a.binding.imageFour.isEnabled)
        stroke(a.binding.inpaintView)
        // The wait covers drawing that completes after the touch events are dispatched.
        waitUntil { a.binding.imageFour.isEnabled }
        assertTrue(painted(a))

        // Undo clears the stroke, enables redo (imageThree) and disables undo again; redo then
        // restores the stroke.
        a.binding.imageFour.performClick()
        waitUntil { a.binding.imageThree.isEnabled && !a.binding.imageFour.isEnabled }
        assertFalse(painted(a))
        a.binding.imageThree.performClick()
        waitUntil { !a.binding.imageThree.isEnabled && a.binding.imageFour.isEnabled }
        assertTrue(painted(a))

        // With a painted mask, confirm finishes the editor and starts CreationActivity. It carries
        // createType "inpaint", the prompt passed through, and four file paths that must exist on
        // disk.
        a.binding.imageTwo.performClick()
        waitUntil { a.isFinishing }
        val page = shadowOf(a).nextStartedActivity
        assertEquals("com.cydalin.aigc.pages.creation.CreationActivity", page.component!!.className)
        assertEquals("inpaint", page.getStringExtra("createType"))
        assertEquals("a cat", page.getStringExtra("src_text"))
        for (key in listOf("mask_preview", "mask_gray", "mask_edit", "img_src")) assertTrue(File(page.getStringExtra(key)!!).exists())
    }
}
