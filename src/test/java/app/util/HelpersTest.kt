/*
 * Checks two helpers: parseRatio turns "w:h" into width divided by height, and the JSON list
 * extensions round-trip a list of ints, giving null for empty or cut-off text.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Test
    fun parseRatioIsWidthOverHeight() {
        // 9 / 16 = 0.5625 is exact in a float, so a zero tolerance holds.
        assertEquals(0.5625f, ActivityUtils2.parseRatio("9:16"), 0f)
        assertEquals(4f / 3f, ActivityUtils2.parseRatio("4:3"), 0f)
    }

    @Test
    fun jsonListRoundTrip() {
        val json = listOf(3, -1, 16777215).toJson()
        assertEquals(listOf(3, -1, 16777215), json.fromJsonToList(Int::class.java))
        assertNull("".fromJsonToList(Int::class.java))
        assertNull("[1,".fromJsonToList(Int::class.java))
    }
}
