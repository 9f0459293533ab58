package app.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import app.core.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The app's static helpers (activity state, network, files, JSON, bitmaps).
 */
object ActivityUtils2 {

    /** True while the activity can still show UI: not finishing and not destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    /** Starts and returns an alpha animation of [view] from [from] to [to]. */
    @JvmStatic
    fun fadeAnimator(view: View, from: Float, to: Float, duration: Long, startDelay: Long): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, from, to).apply {
            this.duration = duration
            this.startDelay = startDelay
            start()
        }

    /** A content:// uri through the FileProvider the manifest declares (any app file path). */
    @JvmStatic
    fun fileToUri(file: File): Uri =
        FileProvider.getUriForFile(AppContext.context, AppContext.context.packageName + ".utilcode.fileprovider", file)

    /** "w:h" as width over height, e.g. "9:16" gives 0.5625. */
    @JvmStatic
    fun parseRatio(ratio: String): Float = ratio.split(":").let { it[0].toFloat() / it[1].toFloat() }

    /** The image's size read from the file header. */
    @JvmStatic
    fun getImageBounds(path: String?): Rect {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return Rect(0, 0, options.outWidth, options.outHeight)
    }

    /**
     * Decodes [uri] (content:// or file://), halving the size until it fits in maxWidth x maxHeight.
     * Null when the uri is null or cannot be read.
     */
    @JvmStatic
    fun decodeBitmap(uri: Uri?, context: Context, maxWidth: Int, maxHeight: Int): Bitmap? {
        uri ?: return null
        return try {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            var sample = 1
            while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) sample *= 2
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            null
        }
    }

    /** [path] is an asset path, with or without the "file:///android_asset/" prefix. */
    @JvmStatic
    fun decodeAssetBitmap(context: Context, path: String, options: BitmapFactory.Options?): Bitmap? =
        context.assets.open(path.removePrefix("file:///android_asset/")).use { BitmapFactory.decodeStream(it, null, options) }

    /** A copy of [bitmap] drawn with its alpha scaled by [alpha] (0..1). */
    @JvmStatic
    fun adjustTransparency(bitmap: Bitmap, alpha: Float): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(bitmap, 0f, 0f, Paint().apply { this.alpha = (alpha * 255).toInt() })
        return out
    }

    /** Writes PNG for a ".png" path, else JPEG, creating the parent folder. False on failure. */
    @JvmStatic
    fun saveBitmapToFile(bitmap: Bitmap, path: String): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return try {
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        } catch (e: IOException) {
            false
        }
    }
}
