/*
 * Drives the picture-to-image creation page under Robolectric. Each test opens the creation screen
 * by route with createType PicAI and works on the PictureFragment in R.id.frame_layout. A picked
 * picture is a real PNG written to the app cache and handed over as a file URI, either as a faked
 * ACTION_PICK result or through onPhotoSelected. generate() taps the header and returns the
 * started intent, whose PaintConfig extra carries the ratio, group, image path and style. logIn
 * and StandInServer.setPaid must come before generate() so the tap passes login and the credit
 * gate.
 */
package app.creation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.databinding.SeekBarPanelBinding
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import app.util.ClickThrottle
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment
import com.cydalin.aigc.pages.creation.fragment.picture.PicturePresenter
import com.cydalin.process.PaintConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/** The picture page: a picked picture, its styles and bars, and generation at the nearest ratio. */
@RunWith(RobolectricTestRunner::class)
class PicturePageTest {
    @get:Rule
    val session = Session()

    /**
     * An unchecked cast: if the container holds any other fragment, the test fails here, so the
     * cast also checks that PicAI selects PictureFragment.
     */
    private fun page(activity: CreationActivity) = activity.supportFragmentManager.findFragmentById(R.id.frame_layout) as PictureFragment

    /** A w x h picture file, as the album gives it. */
    private fun picture(w: Int, h: Int): Uri {
        // The file is named by its size, so pictures of different sizes get separate files and a
        // repeated size overwrites the earlier one.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "pick_${w}x$h.png")
        // A blank ARGB_8888 bitmap of exactly w by h, saved losslessly; only its size matters for
        // the ratio choice. use closes the stream even if compress throws.
        file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aPickedPictureShowsWithTheServerStylesAndGoesThroughTheCreditGate() {
        val activity = openCreation("PicAI")
        val page = page(activity)
        val header = activity.getCreationBinding().header
        assertEquals("Image to image", activity.getCreationBinding().textThree.text.toString())
        // The header stays disabled until a picture has been picked.
        assertFalse(header.isEnabled)
        // Blocks until isDefaultGroup turns false, so the style checks below see the loaded
        // styles.
        waitUntil { !page.isDefaultGroup }

        // Zeroing lastClickTime makes the next performClick count even if a click happened moments
        // earlier.
        ClickThrottle.lastClickTime = 0
        page.binding.clPhoneSelect.findViewById<View>(R.id.btn_export)!!.performClick()
        // Robolectric records the picker launch instead of running it; the next line answers it as
        // the album would.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture(1200, 900)))
        // The picture loads asynchronously, and the header enables only after that.
        waitUntil { header.isEnabled }
        assertTrue(page.binding.clPhoneSelect.findViewById<View>(R.id.iv_preview) != null)

        // Position 1 is the second style; its holder exists only after the RecyclerView has laid
        // it out.
        waitUntil { page.binding.rvStyle.findViewHolderForAdapterPosition(1) != null }
        page.binding.rvStyle.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        logIn("picture@example.com")
        StandInServer.setPaid(true)
        val share = activity.generate()
        assertEquals("/creation/CreationActivity/PictureFragment", share.getStringExtra("from"))
        val config = share.getParcelableExtra<PaintConfig>("process_config")!!
        // 1200 / 900 = 1.33, which is exactly 4:3.
        assertEquals("4:3", config.ratio)
        // Picture generations carry group 2, while the text page's test expects 1.
        assertEquals(2, config.groupName)
        assertTrue(File(config.imagePath!!).isFile)
        // The style sent is the prompt of the item tapped at position 1.
        assertEquals((page.getPresenter() as PicturePresenter).previewItems[1].icPaint.prompt, config.style)
    }

    @Test
    fun generationTakesTheSupportedRatioNearestThePicture() {
        val activity = openCreation("PicAI")
        val page = page(activity)
        logIn("ratio@example.com")
        StandInServer.setPaid(true)
        // 1.75 is nearest 16:9, 0.57 nearest 9:16, 0.76 nearest 3:4, 1.27 nearest 4:3, 1.08 stays 1:1.
        listOf(Triple(700, 400, "16:9"), Triple(400, 700, "9:16"), Triple(600, 790, "3:4"), Triple(760, 600, "4:3"), Triple(650, 600, "1:1"))
            .forEach { (w, h, ratio) ->
                val job = page.onPhotoSelected(picture(w, h))
                // onPhotoSelected returns a job; waiting for it makes sure the new ratio is in
                // place before generating.
                waitUntil { job.isCompleted }
                // Login and paid status carry over between iterations; only the picture changes.
                assertEquals(ratio, activity.generate().getParcelableExtra<PaintConfig>("process_config")!!.ratio)
            }
    }

    @Test
    fun coarseAndFineButtonsStepTheBarsWithinTheirRange() {
        val page = page(openCreation("PicAI"))
        val card = page.binding.expandableCard!!
        // The card's first child is tapped before the bars are bound from its second child.
        card.getChildAt(0).performClick()
        val bars = SeekBarPanelBinding.bind(card.getChildAt(1))

        // Coarse steps are max * 0.5 / 30 (1.67 on a bar of 100), cut to whole steps.
        bars.sbStrength.progress = 50
        // 50 + 1.67 = 51.67, cut to 51.
        bars.ivCoarseIncrease.performClick()
        assertEquals(51, bars.sbStrength.progress)
        // The label scales progress to 30: 51 * 30 / 100 = 15.3, printed as Float.toString prints
        // it.
        assertEquals((51 * 30 / 100f).toString(), bars.tvCfgSimilarityCount.text.toString())
        bars.ivCoarseDecrease.performClick()
        // 51 - 1.67 = 49.33, cut to 49.
        assertEquals(49, bars.sbStrength.progress)
        bars.sbStrength.progress = 1
        bars.ivCoarseDecrease.performClick()
        // 1 - 1.67 would go below zero, so the bar is held at 0.
        assertEquals(0, bars.sbStrength.progress)

        // Fine steps are max * 0.01 / 1, one step on a bar of 100.
        bars.sbCreativity.progress = 99
        bars.ivFineIncrease.performClick()
        assertEquals(100, bars.sbCreativity.progress)
        // creativity is progress over max: 100 / 100 = 1.
        assertEquals(1f, page.creativity)
        bars.ivFineIncrease.performClick()
        // The bar is already at its max, so another fine step leaves it at 100.
        assertEquals(100, bars.sbCreativity.progress)
        bars.ivFineDecrease.performClick()
        assertEquals(99, bars.sbCreativity.progress)
        // 99 / 100, shown as 0.99.
        assertEquals("0.99", bars.tvSimilarityCount.text.toString())
    }
}
