package com.cydalin.aigc.pages.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.app.aigc.databinding.FullScreenImageBinding
import app.core.AppContext
import com.bumptech.glide.Glide
import com.cydelor.ui.scaledview.ScaledImageView

class PreViewPopupWindow(context: Context) : PopupWindow(context, null, 0) {

    /**
     * Inflated on first access. If a required view is absent, this throws with the resource name
     * of the first one missing.
     */
    private val viewBinding: Lazy<FullScreenImageBinding> = lazy {
        val view = LayoutInflater.from(context).inflate(2131558510, null, false)
        var missingId = 2131362212
        val ivClose = view.findViewById<ImageView>(2131362212)
        if (ivClose != null) {
            missingId = 2131362246
            val ivPreview = view.findViewById<ScaledImageView>(2131362246)
            if (ivPreview != null) {
                missingId = 2131362247
                val secondImage = view.findViewById<ImageView>(2131362247)
                if (secondImage != null) {
                    // The root also fills the binding's last field, so the layout root must be a
                    // RelativeLayout or this cast throws.
                    val rootLayout = view as RelativeLayout
                    return@lazy FullScreenImageBinding(rootLayout, ivClose, ivPreview, secondImage, rootLayout)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Full-screen and non-focusable, and outside touches do not close it, so the close button is
     * how the user leaves.
     */
    init {
        contentView = viewBinding.value.root
        isFocusable = false
        isOutsideTouchable = false
        isClippingEnabled = false
        viewBinding.value.ivClose.setOnClickListener {
            this.dismiss()
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun getViewBinding(): FullScreenImageBinding {
        return viewBinding.value
    }

    /**
     * A null URL leaves the current image unchanged. Loading uses the app context, so the request
     * is not bound to a particular screen's lifecycle.
     */
    fun loadImage(imgUrl: String?) {
        if (imgUrl != null) {
            Glide.with(AppContext.context)
                .load(imgUrl)
                .into(viewBinding.value.ivPreview)
        }
    }

    /**
     * Errors from dismissing are swallowed, and the zoom reset below still runs.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (ignored: Exception) {
        }
        viewBinding.value.ivPreview.zoomHelper.matrix.reset()
    }

    /**
     * Failures to show are swallowed, so the window simply stays hidden.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        try {
            super.showAtLocation(parent, gravity, x, y)
        } catch (ignored: Exception) {

        }
    }

}
