/*
 * Robolectric tests of the inpaint page in CreationActivity. paintedInTheEditor draws a stroke in
 * the mask editor and takes the intent it starts. That intent opens the page, and generate taps
 * the page's button and pops whichever screen it starts. The first test follows the credit gate
 * through login, unpaid and paid. It then runs the result screen and compares its bitmap to the
 * source and gray mask pixel by pixel. The second test loads an example and clears the prompt.
 */
package app.creation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import app.login.Session
import app.login.logIn
import app.inpaint.openEditor
import app.inpaint.stroke
import app.login.waitUntil
import app.util.ClickThrottle
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment
import com.cydalin.process.InpaintConfig
import com.cydelor.moblie.cydalin.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.cydalin.aigc.pages.share.ShareActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import kotlin.math.abs

/** The inpaint page shows the editor's mask over the picture and generates behind the credit gate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InpaintPageTest {
    @get:Rule
    val session = Session()

    /**
     * The page is whichever fragment fills frame_layout, cast to PaintingFragment.
     */
    private fun page(activity: CreationActivity) = activity.supportFragmentManager.findFragmentById(R.id.frame_layout) as PaintingFragment

    /** Taps the page's own generate button and returns the screen it opened. */
    private fun generate(activity: CreationActivity): Intent {
        // Clears the click throttle so that repeated generate taps in one test all register.
        ClickThrottle.lastClickTime = 0
        page(activity).binding.generate.performClick()
        // Waits until a start is recorded. nextStartedActivity then removes it, so the next call
        // waits for a new one.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** The picture a stroke in the mask editor covers, confirmed: the editor's request for this page. */
    private fun paintedInTheEditor(): Intent {
        val editor = openEditor()
        stroke(editor.binding.inpaintView)
        // imageFour turns enabled once the stroke has registered in the editor, and only then does
        // imageTwo confirm.
        waitUntil { editor.binding.imageFour.isEnabled }
        editor.binding.imageTwo.performClick()
        // The editor finishes after starting the page, and the started intent is its request.
        waitUntil { editor.isFinishing }
        return shadowOf(editor).nextStartedActivity
    }

    @Test
    fun theEditorsMaskShowsOverThePictureAndGenerateChangesOnlyUnderIt() {
        val request = paintedInTheEditor()
        // The four file paths the editor passed, keyed by extra name, for comparing with the
        // page's config.
        val paths = listOf("img_src", "mask_preview", "mask_gray", "mask_edit").associateWith { request.getStringExtra(it)!! }
        val activity = Robolectric.buildActivity(CreationActivity::class.java, request).setup().get()
        val page = page(activity)
        assertEquals(View.GONE, activity.getCreationBinding().header.visibility)
        assertEquals("a cat", page.promptText)
        waitUntil { page.binding.editedImageView.drawable != null && page.binding.previewImageView.drawable != null }

        // The gate's order: logged out opens the login screen, logged in but unpaid opens the
        // screen tagged "CreateIcon", and paid opens the result screen.
        assertEquals(LoginActivity::class.java.name, generate(activity).component!!.className)
        logIn("inpaint@example.com")
        assertEquals("CreateIcon", generate(activity).getStringExtra("from"))
        StandInServer.setPaid(true)
        val share = generate(activity)
        assertEquals("/creation/CreationActivity/PaintingFragment", share.getStringExtra("from"))
        val config = share.getParcelableExtra<InpaintConfig>("process_config")!!
        // The config carries the prompt, source, gray mask, edit mask and preview paths, with the
        // remaining fields as shown.
        assertEquals(InpaintConfig("a cat", paths["img_src"]!!, paths["mask_gray"]!!, paths["mask_edit"], 8f, "200:300", null, null, paths["mask_preview"]), config)
        // The result screen runs the inpaint task on the stand-in server: the picture changes under the stroke only.
        val result = Robolectric.buildActivity(ShareActivity::class.java, share).setup().get()
        waitUntil { result.bitmap != null }
        val out = result.bitmap!!
        val source = BitmapFactory.decodeFile(paths["img_src"])
        val mask = BitmapFactory.decodeFile(paths["mask_gray"])
        // Scales a sample position in out to the same relative spot in b, since the three bitmaps
        // can differ in size.
        fun at(b: Bitmap, x: Int, y: Int) = b.getPixel(x * b.width / out.width, y * b.height / out.height)
        // The largest difference across the red, green and blue channels.
        fun distance(a: Int, b: Int) = maxOf(abs(Color.red(a) - Color.red(b)), abs(Color.green(a) - Color.green(b)), abs(Color.blue(a) - Color.blue(b)))
        var changed = 0
        // Every third pixel is checked. A mask value above 64 must change by more than 10, and one
        // below 8 must stay within 6. Values from 8 to 64, the soft edge, are not checked.
        for (x in 0 until out.width step 3) for (y in 0 until out.height step 3) {
            val m = Color.red(at(mask, x, y))
            if (m > 64) { assertTrue(distance(out.getPixel(x, y), at(source, x, y)) > 10); changed++ }
            if (m < 8) assertTrue(distance(out.getPixel(x, y), at(source, x, y)) <= 6)
        }
        // At least one sample fell under the stroke, so the change check really ran.
        assertTrue(changed > 0)
    }

    @Test
    fun anExampleBringsItsPictureMaskAndPrompt() {
        // The page opened for inpainting without an editor request starts with its example list.
        val page = page(openCreation("inpaint"))
        waitUntil { page.binding.examples.findViewHolderForAdapterPosition(0) != null }
        page.binding.examples.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { page.editedImage != null }
        // Picking an example copies its picture and preview to real files and sets its prompt.
        assertTrue(File(page.editedImage!!).isFile && File(page.previewImage!!).isFile)
        assertEquals(page.getString(R.string.aigc_example_prompt_1), page.promptText)
        page.binding.root.findViewById<View>(R.id.iv_painting_clear)!!.performClick()
        // The clear button empties the prompt.
        assertEquals("", page.promptText)
    }
}
