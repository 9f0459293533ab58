package app.canvas

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.util.LruCache
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import app.creation.sheet.ThemeResourceAdapter
import app.login.waitUntil
import app.util.ClickThrottle
import app.util.GsonUtils
import app.util.SharedPrefs
import com.cydalin.aigc.config.PaintDefaults
import com.cydalin.aigc.pages.stickfigure.InputThemeEditDialog
import com.cydalin.aigc.pages.stickfigure.PaintEditActivity
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintConfigEx
import com.cydalin.aigc.pages.stickfigure.widget.ColorPanelPopupView
import com.cydalin.aigc.databinding.LayoutPaintToolMenuLandBinding
import com.cydalin.aigc.databinding.LayoutPaintToolMenuPortraitBinding
import com.cydalin.process.bean.PaintThemeData
import com.cydalin.process.bean.ResourceState
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import testutil.FreshStorage

/** Draw, pick a colour, erase, undo/redo, leave-with-changes check, confirm with a prompt. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaintEditActivityTest {
    /**
     * Gives each test fresh storage, so preference keys such as sp_paint_tips start unset.
     */
    @get:Rule
    val storage = FreshStorage()

    /**
     * Advances the main looper's clock by ms and runs whatever becomes due.
     */
    private fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Clears ClickThrottle.lastClickTime before each click so that taps issued back to back in a
     * test are not spaced out by the throttle.
     */
    private fun tap(view: View) {
        ClickThrottle.lastClickTime = 0
        view.performClick()
        idle()
    }

    /**
     * xy holds x,y pairs sent as DOWN, MOVE…, UP, with event times 16 ms apart.
     */
    private fun stroke(view: View, vararg xy: Float) {
        for (i in xy.indices step 2) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xy.size - 2 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(0L, i * 8L, action, xy[i], xy[i + 1], 0))
        }
        idle()
    }

    /** Opens the editor as the sketch page does, with the "none" theme, once its canvas is loaded. */
    private fun open(): ActivityController<PaintEditActivity> {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), PaintEditActivity::class.java)
            .putExtra("paint_theme_data", PaintThemeData("", "1:1", PaintDefaults.defaultTheme))
        val controller = Robolectric.buildActivity(PaintEditActivity::class.java, intent).setup()
        // The canvas is ready once its image area has a width. Strokes sent earlier would have no
        // area to map to.
        waitUntil { controller.get().mBinding.paintView.getImageAreaInView().width() > 0 }
        return controller
    }

    @Test
    fun drawEraseUndoRedoAndConfirmReturnsTheDrawing() {
        val controller = open()
        val activity = controller.get()
        val binding = activity.mBinding
        val paintView = binding.paintView
        // The first tap clears the first-use guide, which the preference below then records as
        // shown.
        tap(binding.bottomPanel) // the first-use guide
        assertEquals(false, SharedPrefs.getValue("sp_paint_tips", true))
        // The confirm label stays disabled until something is drawn.
        assertFalse(binding.label.isEnabled) // nothing drawn yet

        // Pick red in the colour panel, then draw two lines with the pen.
        tap((binding.toolMenu.menuBinding as LayoutPaintToolMenuPortraitBinding).tvPanelColorEntry)
        val red = 0xFFE53935.toInt()
        // Swatches are found by a tag equal to their colour int. findByTag compares with ==, so
        // the boxed Int matches by value.
        val swatch = findByTag(activity.window.decorView, red)!!
        tap(swatch)
        assertEquals(red, paintView.getPaintColor())
        // A colour set on the picker page, then the red swatch again, gives red back.
        val panel = findFirst(activity.window.decorView, ColorPanelPopupView::class.java)!!
        // Page 1 of the panel is the picker. Moving its first SeekBar to 33 sets a colour other
        // than red.
        panel.binding.viewPager.currentItem = 1
        idle()
        findFirst(panel, SeekBar::class.java)!!.progress = 33
        assertTrue(paintView.getPaintColor() != red)
        panel.binding.viewPager.currentItem = 0
        idle()
        // Tapping the same swatch again must still apply red after the picker has changed the
        // colour.
        tap(swatch)
        assertEquals(red, paintView.getPaintColor())
        val area = paintView.getImageAreaInView()
        val y = area.exactCenterY()
        // The first line runs across the vertical middle, 20 px in from each side of the image
        // area, through its centre.
        stroke(paintView, area.left + 20f, y, area.centerX().toFloat(), y, area.right - 20f, y)
        // Back closes the open colour panel here rather than leaving the page.
        activity.onBackPressed() // closes the colour panel
        // The second red line is 40 px below the first, and the eraser later crosses it at the
        // centre.
        stroke(paintView, area.left + 20f, y + 40, area.right - 20f, y + 40)
        assertTrue(binding.label.isEnabled)

        // The orientation toggle turns the page without losing the drawing.
        // The manifest opens the page in portrait; Robolectric leaves that out of requestedOrientation.
        activity.requestedOrientation = activity.packageManager.getActivityInfo(activity.componentName, 0).screenOrientation
        tap(binding.badge)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // binding was captured before the change, so this expects the page to swap in the
        // landscape tool menu in place while keeping the undo history.
        assertTrue(binding.toolMenu.menuBinding is LayoutPaintToolMenuLandBinding && paintView.enableUndo())
        tap(binding.badge)
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_PORTRAIT })
        // Back in portrait, the menu binding is the portrait one again, and its buttons are used
        // below.
        val menu = binding.toolMenu.menuBinding as LayoutPaintToolMenuPortraitBinding

        // Erase across both lines, undo and redo the eraser.
        tap(menu.tvPanelEraserEntry)
        // A vertical eraser stroke down the centre crosses both red lines.
        stroke(paintView, area.centerX().toFloat(), area.top + 10f, area.centerX().toFloat(), area.bottom - 10f)
        // ivPre undoes the eraser step, which enables ivNext. ivNext then redoes it, and with
        // nothing left to redo it turns disabled.
        tap(menu.ivPre)
        assertTrue(menu.ivNext.isEnabled)
        tap(menu.ivNext)
        assertFalse(menu.ivNext.isEnabled)

        // Switching apps keeps the colour history.
        controller.saveInstanceState(Bundle())
        // Saving instance state writes the colour history to sp_history_key, which now contains
        // red's int value.
        assertTrue((SharedPrefs.getValue("sp_history_key", "") as String).contains(red.toString()))

        // Leaving with changes asks first; keep drawing.
        activity.onBackPressed()
        // Back with unsaved changes opens a sheet instead of finishing. tv_positive on it keeps
        // the user on the page.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing && !activity.isFinishing)
        sheet.findViewById<View>(app.R.id.tv_positive)!!.performClick()

        // Confirm asks for the prompt, then saves the drawing and returns it.
        tap(binding.label)
        // Confirming on a page opened with the empty theme asks for a prompt first. Clicking
        // name_text submits the text set just above.
        val dialog = ShadowDialog.getLatestDialog() as InputThemeEditDialog
        dialog.setTextStyle("a red house")
        dialog.findViewById<View>(app.R.id.name_text)!!.performClick()
        // Saving finishes the activity with RESULT_OK and the theme data in the result intent.
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = result.getParcelableExtra<PaintThemeData>("paint_theme_data")!!
        assertEquals("a red house", data.theme.prompt)
        val jpg = File(data.path!!)
        assertEquals("0.jpg", jpg.name)
        // The drawing is saved as 0.jpg in a folder under filesDir/stick_figure, next to its
        // paint.json.
        assertTrue(jpg.parent!!.startsWith(File(activity.filesDir, "stick_figure").path))
        val saved = BitmapFactory.decodeFile(jpg.path)
        // The "1:1" ratio from open gives a square image.
        assertEquals(saved.width, saved.height) // 1:1 canvas
        // The second red line stays where the eraser missed it and is gone where the eraser crossed it.
        fun pixel(x: Float, y: Float) = saved.getPixel(((x - area.left) * saved.width / area.width()).toInt(), ((y - area.top) * saved.height / area.height()).toInt())
        // pixel scales view coordinates into the saved bitmap. For example, with a 300 px wide
        // area and a 600 px wide image, a point 60 px into the area reads column 120. This point
        // lies on the second line, away from the eraser, so it stays red.
        val kept = pixel(area.left + 60f, y + 40)
        assertTrue(Color.red(kept) > 200 && Color.green(kept) < 100 && Color.blue(kept) < 100)
        // Where the eraser crossed the second line, the green channel is high again, so the red is
        // gone there.
        assertTrue(Color.green(pixel(area.exactCenterX(), y + 40)) > 200)
        // 20 px below the first line and 20 px above the second: the pen is thinner than the 40 px
        // gap, so nothing was drawn here.
        assertTrue(Color.green(pixel(area.left + 60f, y + 20)) > 200) // between the lines, thinner than the gap
        val steps = GsonUtils.fromJson(File(jpg.parent, "paint.json").readText(), PaintConfigEx::class.java)!!.stepList
        // Pen, pen, eraser: after the undo and redo, all three steps are saved.
        assertEquals(listOf(1, 1, 2), steps.map { it.toolMode })
        assertTrue(result.getParcelableArrayListExtra<android.os.Parcelable>("mantra_list_data")!!.isEmpty())


        // After a restart (an empty in-memory history) the colour comes back from storage.
        (ColorPanelPopupView::class.java.getDeclaredField("lruCacheHistoryColors").apply { isAccessible = true }.get(null) as LruCache<*, *>).evictAll()
        // The static LruCache is emptied through reflection to mimic a restart. The history then
        // has to come back from sp_history_key.
        assertTrue(red in ColorPanelPopupView.getHistoryColors())
    }

    @Test
    fun themeFromTheStripReplacesTheCanvasAndIsReturned() {
        // This test starts from the same editor state as the first, with no colour history of its
        // own.
        val activity = open().get()
        val binding = activity.mBinding
        val paintView = binding.paintView
        tap(binding.bottomPanel)
        val area = paintView.getImageAreaInView()
        stroke(paintView, area.left + 20f, area.exactCenterY(), area.right - 20f, area.exactCenterY())

        // The first tap downloads the theme package, the next one switches after asking.
        val item = binding.rvThemeList.findViewHolderForAdapterPosition(1)!!.itemView
        // Item 1 is the first real theme. The first tap only starts its download, which the wait
        // below lets finish.
        tap(item)
        val theme = (binding.rvThemeList.adapter as ThemeResourceAdapter).items[1]
        waitUntil { theme.icTheme!!.isTemplateExist && theme.icTheme!!.mDownloadStatus == ResourceState.LOAD_SUCCESS }
        tap(binding.rvThemeList.findViewHolderForAdapterPosition(1)!!.itemView)
        // The second tap asks before replacing the drawing. tv_positive accepts.
        ShadowDialog.getLatestDialog().findViewById<View>(app.R.id.tv_positive)!!.performClick()
        // The switch clears the undo history and shows the theme's name as the subtitle.
        waitUntil { !paintView.enableUndo() && binding.subtitleText.text == theme.name }
        // With a theme chosen, confirm is enabled even before anything new is drawn.
        assertTrue(binding.label.isEnabled)

        // A theme of the strip needs no prompt: confirm saves at once.
        stroke(paintView, area.left + 20f, area.top + 20f, area.right - 20f, area.bottom - 20f)
        // A strip theme already carries its prompt, so confirm saves and finishes without the
        // prompt dialog.
        tap(binding.label)
        waitUntil { activity.isFinishing }
        val data = shadowOf(activity).resultIntent.getParcelableExtra<PaintThemeData>("paint_theme_data")!!
        assertEquals(theme.icTheme!!.resId, data.theme.resId)
        assertTrue(File(data.path!!).exists())
    }

    /**
     * Depth-first search from view, returning the first match in pre-order, with the view itself
     * checked first.
     */
    private fun <T : View> findFirst(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Same pre-order walk as findFirst, matching on tag equality instead of type.
     */
    private fun findByTag(view: View, tag: Any): View? {
        if (view.tag == tag) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findByTag(view.getChildAt(i), tag)?.let { return it }
        return null
    }
}
