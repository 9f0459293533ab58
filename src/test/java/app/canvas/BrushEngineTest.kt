/*
 * Exercises PaintView's brush engine directly in Robolectric. paintView builds a 400x400 view with
 * a blank image and the first brush. stroke replays touch points as one gesture and then advances
 * the main clock. saved writes the view's config to a fresh folder and parses paint.json back. The
 * tests check the touch resampler's distance lookup, the step and redo lists across undo, redo, a
 * new stroke and a restore, and how eraser steps are recorded.
 */
package app.canvas

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.util.GsonUtils
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintConfigEx
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintView
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brushes
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.TouchDistanceResampler
import java.io.File
import java.time.Duration
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The brush engine behind PaintView: resampling, steps with undo/redo and their saved records, the eraser. */
@RunWith(RobolectricTestRunner::class)
class BrushEngineTest {
    /**
     * One activity is built per test instance and hosts every PaintView the test creates.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val brushes = Brushes.get(activity)

    /**
     * Measures and lays out the view at exactly 400x400 px, gives it a blank ARGB image and a
     * brush, and renders one frame off-screen before any touch arrives.
     */
    private fun paintView(): PaintView {
        val view = PaintView(activity)
        activity.setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)
        view.setImage(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))
        view.setBrush(brushes.first())
        view.draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
        return view
    }

    /**
     * xy holds x,y pairs. The first pair is DOWN, the last is UP, and the rest are MOVE. With i
     * stepping by 2, the event times are 0, 16, 32, … ms. A single pair yields only a DOWN.
     */
    private fun stroke(view: View, vararg xy: Float) {
        for (i in xy.indices step 2) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xy.size - 2 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(0L, i * 8L, action, xy[i], xy[i + 1], 0))
        }
        // 20 ms of main-looper time passes after each gesture, so the next stroke starts at a
        // later clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // steps are keyed by the clock
    }

    /**
     * The nanoTime suffix gives each call its own folder, so one test can save several times
     * without reading an older paint.json. saveConfig is a suspend function and is run to
     * completion here.
     */
    private fun saved(view: PaintView): PaintConfigEx {
        val dir = File(activity.filesDir, "cfg${System.nanoTime()}").apply { mkdirs() }
        runBlocking { view.saveConfig(dir.path) }
        return GsonUtils.fromJson(File(dir, "paint.json").readText(), PaintConfigEx::class.java)!!
    }

    @Test
    fun pathIsReadBackAtEvenDistancesAlongTheSmoothedTouches() {
        val r = paintView().touchResampler as TouchDistanceResampler
        // A straight horizontal path: 10→60→110 on x, at times 0, 50 and 100 ms, with a total
        // length of 100.
        r.startPath(10f, 10f, 0f)
        r.addToPath(60f, 10f, 50f, true)
        r.addToPath(110f, 10f, 100f, false)
        val xyv = FloatArray(3)
        for (d in listOf(0f, 25f, 62.5f, 100f)) {
            assertTrue(r.getXYVAtDistance(d, xyv))
            // On a straight line, the distance d maps to x = 10 + d. For example, d = 62.5 gives x
            // = 72.5.
            assertEquals(10f + d, xyv[0], 0.01f)
            assertEquals(10f, xyv[1], 0.01f)
            // Velocity is distance over time: 50 px in 50 ms gives 1. It reads 0 only at the start
            // point.
            assertEquals(if (d == 0f) 0f else 1f, xyv[2], 0.01f) // 50 px in 50 ms
        }
        // 100.5 lies past the path's total length of 100, so the lookup reports false.
        assertFalse(r.getXYVAtDistance(100.5f, xyv))

        // Around a corner the curve is sampled evenly: points 4 apart along it are 4 apart on screen.
        r.startPath(0f, 0f, 0f)
        // Goes right 100, then down 100. The straight-line length is 200, and the smoothed corner
        // shortens it.
        r.addToPath(100f, 0f, 10f, true)
        r.addToPath(100f, 100f, 20f, false)
        val a = FloatArray(3)
        var d = 0f
        // Walks the curve in 4-unit steps for as long as the next point is still on the path,
        // checking that each pair of points is 4 px apart on screen.
        while (r.getXYVAtDistance(d + 4f, xyv)) {
            r.getXYVAtDistance(d, a)
            assertEquals(4f, hypot(xyv[0] - a[0], xyv[1] - a[1]), 0.05f)
            d += 4f
        }
        // More than 150 units were walked, so the corner path was sampled well past its first leg.
        assertTrue(d > 150f)
    }

    @Test
    fun strokesAreStepsThatUndoAndRedo() {
        val view = paintView()
        val pen = brushes.first()
        // A stroke from x=50 to x=200 is 150 px long. Its step rect adds half the brush size at
        // each end, so the width is 150 + size and the height is size.
        stroke(view, 50f, 50f, 100f, 50f, 150f, 50f, 200f, 50f)
        stroke(view, 50f, 300f, 120f, 300f)
        // Two strokes give two steps: undo is available, and redo is not yet.
        assertTrue(view.isModified() && view.enableUndo() && !view.enableRedo())
        // The first step covers the line, as tall as the brush.
        val first = saved(view).stepList.first().rect
        assertEquals(pen.size, first.height().toFloat(), 1.5f)
        assertEquals(150f + pen.size, first.width().toFloat(), 2f)

        view.undo()
        assertTrue(view.enableUndo() && view.enableRedo())
        view.undo()
        // After both steps are undone, nothing is left to undo and the canvas no longer counts as
        // modified.
        assertFalse(view.isModified() || view.enableUndo())
        view.redo()
        assertTrue(view.isModified() && view.enableRedo())
        val config = saved(view)
        assertEquals(1, config.stepList.size)
        // After one redo, one step is drawn and one still waits to be redone. That is the state
        // config keeps for the restore below.
        assertEquals(1, config.redoList.size)

        // A new stroke drops what could be redone.
        stroke(view, 300f, 100f, 300f, 200f)
        assertFalse(view.enableRedo())
        // The third stroke empties the redo list: two steps, zero redo.
        assertEquals(listOf(2, 0), saved(view).let { listOf(it.stepList.size, it.redoList.size) })

        // The saved steps come back on a new canvas, the undone one still redoable.
        val restored = paintView()
        // The folder comes from the earlier config's first step image, which holds one step and
        // one redo. The restore runs on Main and is drained by the idle below.
        CoroutineScope(Dispatchers.Main).launch { restored.restoreConfig(File(config.stepList[0].stepImage).parent) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restored.enableUndo() && restored.enableRedo())
    }

    @Test
    fun eraserStepsEraseAndAloneLeaveTheCanvasUnmodified() {
        val view = paintView()
        val eraser = brushes.first { it.isEraser }
        // Starts with only an eraser stroke.
        view.setBrush(eraser)
        stroke(view, 50f, 50f, 150f, 50f)
        assertTrue(view.enableUndo())
        // An eraser step alone is undoable but does not make the canvas count as modified.
        assertFalse(view.isModified())
        view.setBrush(brushes.first())
        stroke(view, 50f, 100f, 150f, 100f)
        view.setBrush(eraser)
        stroke(view, 100f, 20f, 100f, 180f)
        // Once a pen step exists, the later eraser step leaves the canvas modified.
        assertTrue(view.isModified())
        val modes = saved(view).stepList.map { it.toolMode }
        // toolMode records 2 for the eraser steps and 1 for the pen step, in drawing order.
        assertEquals(listOf(2, 1, 2), modes)
        // The eraser stroke is vertical, so its rect's width is the eraser's size.
        assertEquals(eraser.size, saved(view).stepList.last().rect.width().toFloat(), 1.5f)
    }
}
