/*
 * Tests CropActivity and the CropTestActivity demo under Robolectric. The crop screen takes
 * img_uri and a Point aspect_ratio and loads the picture into CropImageView. A click on image_two
 * finishes it with RESULT_OK and an outputPath extra, and the padding around the crop view depends
 * on whether the ratio is 1:1. The demo test follows its two steps: each button starts an
 * ACTION_GET_CONTENT pick, and the pick's result starts CropActivity with request code 789 and
 * that button's ratio. Pictures come from picture() and are measured with imageSize().
 */
package crop

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.view.View
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.crop.CropActivity
import com.cydelor.editor.fixedcrop.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import test.CropTestActivity
import testutil.FreshStorage

/**
 * /crop/CropActivity crops the picture to the ratio asked and returns the file as outputPath;
 * the demo screen's three buttons pick a picture and ask it for 16:9, 9:16 and 1:1.
 */
@RunWith(RobolectricTestRunner::class)
class CropActivityTest {
    @get:Rule
    val storage = FreshStorage()

    @Test
    fun squareCropOfLandscapePictureGivesSquareFile() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CropActivity::class.java)
            .putExtra("img_uri", picture(1200, 800).toString())
            .putExtra("aspect_ratio", Point(1, 1))
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        // A decoded width above 0 shows the picture has loaded before image_two is clicked.
        waitUntil { activity.requireViewById<CropImageView>(R.id.crop_container).imageView.imageWidth > 0 }

        activity.requireViewById<View>(R.id.image_two).performClick()
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = shadowOf(activity).resultIntent.getStringExtra("outputPath")!!
        // The path itself is the assertion message, so a failure shows where the file actually
        // went.
        assertTrue(path, path.startsWith(activity.filesDir.absolutePath + "/crop_tmp_") && path.endsWith(".jpeg"))
        val (w, h) = imageSize(path)
        // A 1:1 crop of a 1200×800 picture can be at most 800, the shorter side, on each edge, so
        // both sides must be equal and within 1..800.
        assertEquals(w, h)
        assertTrue("$w", w in 1..800)
    }

    @Test
    fun squareRatioKeepsTheRegularPaddingAndOtherRatiosTheWiderOne() {
        // Point(1,1) maps to crop_padding and any other ratio, here 16:9, to crop_preview_padding;
        // no picture is given, so only the layout is checked.
        for ((ratio, padding) in listOf(Point(1, 1) to R.dimen.crop_padding, Point(16, 9) to R.dimen.crop_preview_padding)) {
            val intent = Intent(RuntimeEnvironment.getApplication(), CropActivity::class.java).putExtra("aspect_ratio", ratio)
            val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
            assertEquals(activity.resources.getDimensionPixelOffset(padding), activity.requireViewById<CropImageView>(R.id.crop_container).padding)
        }
    }

    @Test
    fun saveWithoutPictureReturnsEmptyPath() {
        // No img_uri extra: the save still finishes with RESULT_OK, but outputPath is the empty
        // string.
        val activity = Robolectric.buildActivity(CropActivity::class.java).setup().get()
        activity.requireViewById<View>(R.id.image_two).performClick()
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("", shadowOf(activity).resultIntent.getStringExtra("outputPath"))
    }

    @Test
    fun demoButtonsAskForTheirRatios() {
        val picked = picture(1200, 800)
        val activity = Robolectric.buildActivity(CropTestActivity::class.java).setup().get()
        val ratios = mapOf(R.id.crop_button to Point(16, 9), R.id.crop_button2 to Point(9, 16), R.id.crop_button3 to Point(1, 1))
        for ((button, ratio) in ratios) {
            activity.requireViewById<View>(button).performClick()
            // nextStartedActivityForResult takes the latest start off the queue, so each iteration
            // sees first the picker and then the crop start.
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            // Answering the picker with the JPEG's URI is what makes the demo start the crop
            // screen.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))

            val crop = shadowOf(activity).nextStartedActivityForResult
            assertEquals(CropActivity::class.java.name, crop.intent.component!!.className)
            assertEquals(789, crop.requestCode)
            assertEquals(picked.toString(), crop.intent.getStringExtra("img_uri"))
            assertEquals(ratio, crop.intent.getParcelableExtra<Point>("aspect_ratio"))
        }
    }
}
