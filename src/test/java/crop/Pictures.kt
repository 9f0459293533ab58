package crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A w×h JPEG in the app's cache folder, as a picker would hand it over. */
fun picture(w: Int, h: Int): Uri {
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked_${w}x$h.jpg")
    file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return Uri.fromFile(file)
}

/** Width and height of the image file at path. */
fun imageSize(path: String): Pair<Int, Int> {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    return options.outWidth to options.outHeight
}

/** Runs the main looper until check holds (background work posts back to it), at most 5 s. */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!check() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    assertTrue(check())
}
