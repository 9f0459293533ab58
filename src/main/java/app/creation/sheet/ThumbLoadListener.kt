/*
 * Glide request listener that runs an optional callback once a bitmap is ready and does nothing on
 * failure.
 */
package app.creation.sheet

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ThumbLoadListener(private val callback: (() -> Unit)?) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResources: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        callback?.invoke()
        // Returning false from either method lets Glide still hand the bitmap or error to the
        // target, such as an ImageView.
        return false
    }
}
