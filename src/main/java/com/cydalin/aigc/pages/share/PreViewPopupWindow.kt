/*
 * Shows one image full screen in a popup. A lazily built binding holds the close button, a
 * zoomable preview and a second image view, and every method reaches the views through it.
 * Construction forces the binding, installs it as the content and wires the close button to
 * dismiss. loadImage fills the preview through Glide, and dismiss resets the preview's zoom matrix
 * so the next showing starts unzoomed. Exceptions thrown by the platform on show or dismiss are
 * swallowed.
 */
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
import com.cydalin.aigc.R

class PreViewPopupWindow(context: Context) : PopupWindow(context, null, 0) {

    /**
     * Inflates the layout without a parent and checks each required child in turn. missingId
     * always names the view checked last, so the exception reports the first one that was absent.
     */
    private val viewBinding: Lazy<FullScreenImageBinding> = lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.full_screen_image, null, false)
        var missingId = R.id.iv_close_preview
        val ivClose = view.findViewById<ImageView>(R.id.iv_close_preview)
        if (ivClose != null) {
            missingId = R.id.iv_preview_full
            val ivPreview = view.findViewById<ScaledImageView>(R.id.iv_preview_full)
            if (ivPreview != null) {
                missingId = R.id.iv_preview_second
                val secondImage = view.findViewById<ImageView>(R.id.iv_preview_second)
                if (secondImage != null) {
                    // The root is cast to RelativeLayout, so a layout with another root type fails
                    // here with ClassCastException rather than with the missing-view message.
                    val rootLayout = view as RelativeLayout
                    return@lazy FullScreenImageBinding(rootLayout, ivClose, ivPreview, secondImage, rootLayout)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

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

    fun loadImage(imgUrl: String?) {
        // A null URL leaves whatever image the preview already shows.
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

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        try {
            super.showAtLocation(parent, gravity, x, y)
        } catch (ignored: Exception) {

        }
    }

}
