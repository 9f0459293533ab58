/*
 * Glide bitmap transformation that overlays the first mask image from the PictureInfoView's work
 * result onto each loaded picture. The mask is requested at the source bitmap's size and drawn
 * over the source in a pooled ARGB_8888 bitmap. Its Glide target is cleared afterwards. With no
 * mask URL or a failed mask load, the source bitmap comes back unchanged.
 */
package app.share.listeners

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import app.log.Logger
import com.cydalin.aigc.pages.share.PictureInfoView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.security.MessageDigest

class PictureWatermarkTransformation(private val pictureInfoView: PictureInfoView, private val imageView: ImageView) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        val masksUrl = pictureInfoView.workResource?.result?.masks
        val maskValue = if(masksUrl != null) masksUrl.firstOrNull() else null
        Logger.d("PictureInfoView", "Util.isOnMainThread():${Util.isOnMainThread()} $maskValue $outWidth x $outHeight")
        if(!maskValue.isNullOrEmpty()) {
            // loads the mask synchronously and draws it over the source bitmap
            val maskTarget = Glide.with(imageView).asBitmap().load(maskValue).submit(toTransform.width, toTransform.height)
            // get() blocks until the mask arrives, and any exception is treated as no mask.
            val maskBitmap = try { maskTarget.get() } catch (e: Exception) { null }
            if(maskBitmap != null) {
                // The canvas is sized to the source, and both bitmaps are drawn at the origin with
                // no scaling.
                var bitmap = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
                var canvas = Canvas(bitmap!!)
                canvas.drawBitmap(toTransform, 0f, 0f, null)
                canvas.drawBitmap(maskBitmap, 0f, 0f, null)
                // The mask target is cleared on both paths once it is no longer needed.
                Glide.with(imageView).clear(maskTarget)
                return bitmap
            }
            Glide.with(imageView).clear(maskTarget)
        }
        return toTransform
    }
}
