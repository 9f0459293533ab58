package app.creation

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.login.Session
import app.login.logIn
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/** Job 10: the inpaint page shows the editor's mask over the picture and generates behind the credit gate. */
@RunWith(RobolectricTestRunner::class)
class InpaintPageTest {
    @get:Rule
    val session = Session()

    private fun page(activity: CreationActivity) = activity.supportFragmentManager.findFragmentById(R.id.frame_layout) as PaintingFragment

    /** A 300 x 200 image file under files/inpaint, as the mask editor writes them. */
    private fun file(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "inpaint/$name").apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Taps the page's own generate button and returns the screen it opened. */
    private fun generate(activity: CreationActivity): Intent {
        ClickThrottle.lastClickTime = 0
        page(activity).binding.generate.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theEditorsMaskShowsOverThePictureAndGenerateGoesThroughTheCreditGate() {
        val paths = listOf("img_src", "mask_preview", "mask_gray", "mask_edit").associateWith { file("$it.png") }
        val activity = openCreation("inpaint") { paths.forEach { (key, path) -> putExtra(key, path) }; putExtra("src_text", "a cat") }
        val page = page(activity)
        assertEquals(View.GONE, activity.getCreationBinding().header.visibility)
        assertEquals("a cat", page.promptText)
        waitUntil { page.binding.editedImageView.drawable != null && page.binding.previewImageView.drawable != null }

        assertEquals(LoginActivity::class.java.name, generate(activity).component!!.className)
        logIn("inpaint@example.com")
        assertEquals("CreateIcon", generate(activity).getStringExtra("from"))
        StandInServer.setPaid(true)
        val share = generate(activity)
        assertEquals("/creation/CreationActivity/PaintingFragment", share.getStringExtra("from"))
        val config = share.getParcelableExtra<InpaintConfig>("process_config")!!
        assertEquals(InpaintConfig("a cat", paths["img_src"]!!, paths["mask_gray"]!!, paths["mask_edit"], 8f, "300:200", null, null, paths["mask_preview"]), config)
        // The result screen runs the inpaint task on the stand-in server.
        val result = Robolectric.buildActivity(ShareActivity::class.java, share).setup().get()
        waitUntil { result.bitmap != null }
    }

    @Test
    fun anExampleBringsItsPictureMaskAndPrompt() {
        val page = page(openCreation("inpaint"))
        waitUntil { page.binding.examples.findViewHolderForAdapterPosition(0) != null }
        page.binding.examples.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { page.editedImage != null }
        assertTrue(File(page.editedImage!!).isFile && File(page.previewImage!!).isFile)
        assertEquals(page.getString(R.string.aigc_example_prompt_1), page.promptText)
        page.binding.root.findViewById<View>(R.id.iv_painting_clear)!!.performClick()
        assertEquals("", page.promptText)
    }
}
