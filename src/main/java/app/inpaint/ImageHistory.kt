/*
 * Holds a list of path strings and a selected index starting at -1, plus a check that a bitmap is
 * non-null and not recycled.
 */
package app.inpaint

import android.graphics.Bitmap

class ImageHistory {

    val paths: ArrayList<String> = ArrayList()

    var selectedIndex = -1

    fun isValidBitmap(bitmap: Bitmap?): Boolean {
        return bitmap != null && !bitmap.isRecycled
    }
}
