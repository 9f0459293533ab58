/*
 * Checks the two guideline crop screens under Robolectric. The blur variant takes the picture as
 * intent data plus aspectRatioX, aspectRatioY and compressFormat extras. On its OK button it
 * finishes with RESULT_OK and a crop_bitmap_key naming a file under cacheDir/ufoto. The plain
 * variant's CropImageView is dragged with synthetic touch events to show that a horizontal drag
 * shifts cropRect without resizing it.
 */
package crop

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.cydelor.editor.R
import com.cydelor.editor.fixedcrop.CropImageView
import com.cydelor.editor.fixedcrop.GuidelineFixedCropActivity
import com.cydelor.editor.fixedcrop.GuidelineFixedCropBlurActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.FreshStorage
import java.io.File

/** The guideline crop screens crop a picture to the ratio asked; dragging moves the crop. */
@RunWith(RobolectricTestRunner::class)
class GuidelineCropTest {
    @get:Rule
    val storage = FreshStorage()

    /**
     * Finds the button by its shown text rather than an id; single() fails the test if the text
     * matches no view or more than one.
     */
    private fun clickText(activity: Activity, text: String) {
        val views = ArrayList<View>()
        activity.window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        views.single().performClick()
    }

    @Test
    fun cropReturnsFileOfTheRatioAsked() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GuidelineFixedCropBlurActivity::class.java)
            .setData(picture(1200, 800)).putExtra("aspectRatioX", 3).putExtra("aspectRatioY", 4)
            .putExtra("compressFormat", "jpg")
        val activity = Robolectric.buildActivity(GuidelineFixedCropBlurActivity::class.java, intent).setup().get()

        clickText(activity, "OK")
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val name = shadowOf(activity).resultIntent.getStringExtra("crop_bitmap_key")!!
        // The key is a file name relative to cacheDir/ufoto, not a full path.
        val (w, h) = imageSize(File(activity.cacheDir, "ufoto/$name").path)
        // w·4/h is 3 for a 3:4 crop, e.g. 600×800 gives 3.0; the 0.05 tolerance allows for
        // rounding to whole pixels.
        assertTrue("${w}x$h", h > 0 && Math.abs(w * 4f / h - 3f) < 0.05f)
    }

    @Test
    fun draggingThePictureMovesTheCrop() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GuidelineFixedCropActivity::class.java)
            .setData(picture(1200, 800))
        val activity = Robolectric.buildActivity(GuidelineFixedCropActivity::class.java, intent).setup().get()
        val cropView = activity.requireViewById<CropImageView>(R.id.civ_crop_view)
        val before = cropView.cropRect
        val x = cropView.width / 2f
        val y = cropView.height / 2f

        // DOWN at the view's centre, then MOVE and UP 30 px to the left on the same row.
        for ((action, toX) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x - 30, MotionEvent.ACTION_UP to x - 30)) {
            // obtain's arguments are downTime, eventTime, action, x, y and metaState; zero times
            // are enough for the view's touch handling here.
            cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, toX, y, 0))
        }

        val after = cropView.cropRect
        // Dragging the picture left moves the crop over it to the right, so only cropRect.left
        // grows while width and top stay put.
        assertTrue("$before -> $after", after.left > before.left)
        assertEquals(before.width(), after.width(), 0.01f)
        assertEquals(before.top, after.top, 0.01f)
    }
}
