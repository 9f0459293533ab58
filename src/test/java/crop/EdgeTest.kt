/*
 * Checks the Edge enum the crop handlers use, against a 400×400 image Rect, with the window reset
 * to 100..300 on both axes before every test. Edge coordinates are shared enum state, so the
 * @Before reset is what keeps the tests independent of their order. The cases cover snapping
 * within a 10 margin, clamping to the image, the least crop size scaled by the ratio, and
 * ResizeHandler and CenterHandler moves.
 */
package crop

import android.graphics.Rect
import com.cydelor.editor.crop.cropwindow.edge.Edge
import crop.handler.CenterHandler
import crop.handler.ResizeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Edge rules the crop handlers rest on: snapping within the margin, staying inside the image, least size. */
@RunWith(RobolectricTestRunner::class)
class EdgeTest {
    private val image = Rect(0, 0, 400, 400)

    private fun window() = listOf(Edge.LEFT, Edge.TOP, Edge.RIGHT, Edge.BOTTOM).map { it.coordinate }

    @Before
    fun square() {
        Edge.LEFT.coordinate = 100f
        Edge.TOP.coordinate = 100f
        Edge.RIGHT.coordinate = 300f
        Edge.BOTTOM.coordinate = 300f
    }

    @Test
    fun edgeSnapsWithinMarginAndStaysInsideTheImage() {
        // 50 lies beyond the 10 margin from the image's left edge and is kept; 8 lies within it
        // and snaps to 0.
        Edge.LEFT.adjustCoordinate(50f, 0f, image, 10f, 1f)
        assertEquals(50f, Edge.LEFT.coordinate)
        Edge.LEFT.adjustCoordinate(8f, 0f, image, 10f, 1f)
        assertEquals(0f, Edge.LEFT.coordinate)
        Edge.BOTTOM.adjustCoordinate(0f, 460f, image, 10f, 1f)
        // 460 is outside the 400-high image and is clamped to its bottom.
        assertEquals(400f, Edge.BOTTOM.coordinate)
    }

    @Test
    fun edgeKeepsTheLeastSizeAtTheRatio() {
        Edge.RIGHT.adjustCoordinate(90f, 0f, image, 10f, 1f)
        // Dragging RIGHT to 90, left of LEFT at 100, is stopped at LEFT plus MIN_CROP_LENGTH_PX.
        assertEquals(100f + Edge.MIN_CROP_LENGTH_PX, Edge.RIGHT.coordinate)
        Edge.LEFT.adjustCoordinate(290f, 0f, image, 10f, 2f)
        // At ratio 2 the least-size allowance counted against LEFT is twice MIN_CROP_LENGTH_PX.
        assertEquals(140f - 2 * Edge.MIN_CROP_LENGTH_PX, Edge.LEFT.coordinate)
    }

    @Test
    fun marginSnapAndOutOfBoundsCheck() {
        Edge.RIGHT.coordinate = 395f
        assertTrue(Edge.RIGHT.isOutsideMargin(image, 10f))
        assertFalse(Edge.TOP.isOutsideMargin(image, 10f))
        // snapToRect returns the distance moved (395 to 400 is 5) and leaves the coordinate on the
        // image edge.
        assertEquals(5f, Edge.RIGHT.snapToRect(image))
        assertEquals(400f, Edge.RIGHT.coordinate)

        Edge.RIGHT.coordinate = 300f
        Edge.LEFT.coordinate = 5f
        // Snapping LEFT to 0 makes the window 300 wide: at 1:2 the bottom would be at 700, outside.
        assertTrue(Edge.BOTTOM.isNewRectangleOutOfBounds(Edge.LEFT, image, 0.5f))
        // At 1:1 a 300-wide window needs 300 of height, which fits; neither check moves an edge,
        // as window() shows.
        assertFalse(Edge.BOTTOM.isNewRectangleOutOfBounds(Edge.LEFT, image, 1f))
        assertEquals(listOf(5f, 100f, 300f, 300f), window())
    }

    @Test
    fun cornerDragKeepsTheRatioInsideTheImage() {
        val corner = ResizeHandler(Edge.TOP, Edge.LEFT)
        // The top-left corner dragged to (50, 80) at 1:1 keeps RIGHT and BOTTOM fixed, giving a
        // 250 side from 50 to 300 on both axes.
        corner.updateEdges(50f, 80f, 1f, image, 10f)
        assertEquals(listOf(50f, 50f, 300f, 300f), window())
        // x = −50 would leave the image, so the corner stops at (0, 0) with a 300 side.
        corner.updateEdges(-50f, 80f, 1f, image, 10f)
        assertEquals(listOf(0f, 0f, 300f, 300f), window())
    }

    @Test
    fun centerDragMovesTheWindowAndSnapsItBack() {
        // Centring at x 390 would push RIGHT to 490; the window keeps its 200 width and is put
        // back flush at 400, with TOP and BOTTOM unchanged.
        CenterHandler().updateEdges(390f, 200f, 1f, image, 10f)
        assertEquals(listOf(200f, 100f, 400f, 300f), window())
    }
}
