/*
 * RoundedImageView that loads a URL through Glide and resizes its layout params to the image's
 * aspect ratio. The width targets the screen width minus twice the padding attribute; if the
 * scaled height exceeds the cap, the height is clamped and the width shrunk proportionally.
 * onLoaded then receives the height-to-width ratio and the chosen size.
 */
package com.cydalin.aigc.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cydalin.aigc.R
import com.cydalin.common.views.roundImage.RoundedImageView
import app.util.IntDefaults

class RatioImageView : RoundedImageView {

  private val tag = "RatioImageView"
  /**
   * 0 means no cap, so the view's current laid-out height is used instead.
   */
  @JvmField var maxHeight: Int = 0
  private var padding = 0.0f;

  constructor(context: Context) : this(context, null)

  constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    val typedArray =
      context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, defStyleAttr, 0)
    // Read from the first styleable attribute as a dimension, 0 when absent.
    padding = typedArray.getDimension(0, 0.0f)
    typedArray.recycle()
  }

  fun setMaxHeightForRatio(maxHeight: Int) {
    this.maxHeight = maxHeight
  }

  fun setUrl(url: String, onLoaded: ((ratio: Float, w: Int, h: Int) -> Unit)? = null) {
    Glide.with(context)
      .asBitmap()
      .load(url)
      .listener(object : RequestListener<Bitmap?> {
        override fun onLoadFailed(
          e: GlideException?,
          model: Any?,
          target: Target<Bitmap?>?,
          isFirstResource: Boolean
        ): Boolean {
          Log.d(tag, e.toString())
          return false
        }

        override fun onResourceReady(
          resource: Bitmap?,
          model: Any?,
          target: Target<Bitmap?>?,
          dataSource: DataSource?,
          isFirstResource: Boolean
        ): Boolean {
          // Stays 0 for a bitmap with a zero side; the bitmap is still shown and onLoaded gets the
          // unchanged params.
          var ratio = 0f
          resource?.let {
            if (it.width > 0 && it.height > 0) {
              ratio = it.height.toFloat() / it.width.toFloat()
              val realW: Int = IntDefaults.screenWidth - (padding * 2).toInt()
              val realH: Int = (realW * ratio).toInt()
              // Example: a 1000x500 bitmap, screenWidth 1080 and padding 20 give realW 1040, ratio
              // 0.5 and realH 520; with maxHeight 400 the else branch sets width 400/500*1000 =
              // 800 and height 400.
              val max = (if (maxHeight > 0) maxHeight else bottom - top)
              if (realH <= max) {
                layoutParams.width = realW
                layoutParams.height = realH
              } else {
                layoutParams.width = (1.0f * max / it.height * it.width).toInt()
                layoutParams.height = max
              }
            }
            setImageBitmap(it)
            onLoaded?.invoke(ratio, layoutParams.width, layoutParams.height)
          }

          // Returning false lets Glide carry on and deliver the bitmap to this view as well.
          return false
        }
      }).into(this)
  }
}
