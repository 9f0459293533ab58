package app.share.listeners

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import app.log.Logger
import com.cydalin.aigc.pages.share.PictureInfoView
import g.e.a.l.r.z.d
import g.e.a.l.t.c.f_2
import java.security.MessageDigest

class PictureWatermarkTransformation(private val pictureInfoView: PictureInfoView, private val imageView: ImageView) : f_2() {
    override fun b(messageDigest: MessageDigest) {}

    /**
     * Without a mask URL, or when the mask loads as null, the source bitmap is returned unchanged.
     */
    override fun c(pool: d, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        val masksUrl = pictureInfoView.workResource?.result?.masks
        val maskValue = if(masksUrl != null) h.f.g_2.v(masksUrl) else null
        Logger.d("PictureInfoView", "Util.isOnMainThread():${g.e.a.r.l_2.i()} $maskValue $outWidth x $outHeight")
        if(!maskValue.isNullOrEmpty()) {
            // loads the mask synchronously and draws it over the source bitmap
            val maskBitmap = g.e.a.b.f(imageView).e().J(maskValue).L(toTransform.width, toTransform.height).get()
            if(maskBitmap != null) {
                var bitmap = pool.d(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
                var canvas = Canvas(bitmap!!)
                // The source is drawn first, so the mask lies on top of it.
                canvas.drawBitmap(toTransform, 0f, 0f, null)
                canvas.drawBitmap(maskBitmap, 0f, 0f, null)
                return bitmap
            }
        }
        return toTransform
    }
}
