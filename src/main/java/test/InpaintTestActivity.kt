/*
 * Test screen for mask-based inpainting. One button opens an image picker, and the other starts a
 * sample flow that holds this activity. onCreate inflates the layout, binds two buttons and two
 * images by hand, registers a GetContent launcher whose result goes to InpaintPickResultCallback,
 * and passes the launcher only to the pick button's listener. A result under request code 888
 * carries a "mask_preview" path, and Glide loads that path into the first image view.
 */
package test

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.databinding.ButtonPairBinding
import app.demo.InpaintPickClickListener
import app.demo.InpaintPickResultCallback
import app.demo.InpaintSampleClickListener
import com.bumptech.glide.Glide
import com.cydalin.common.base.BaseActivity

class InpaintTestActivity : BaseActivity() {

  companion object {
    @JvmField
    val DEFAULT_INDEX = 0
  }

  /**
   * Set only once all four views are found; any earlier access throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mBinding: ButtonPairBinding

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only request code 888 with RESULT_OK is handled; other codes and cancelled results are
    // ignored.
    if (requestCode == 888 && resultCode == RESULT_OK) {
      val maskPreviewPath = data?.getStringExtra("mask_preview")
      data?.getStringExtra("mask_gray")

      Glide.with(this)
        .load(maskPreviewPath)
        .into(mBinding.imageView)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Bind the layout's views, failing with the id of the first missing one.
    val view = layoutInflater.inflate(R.layout.activity_inpaint_test, null, false)
    var missingId = R.id.inpaint_button
    val firstButton = view.findViewById<Button>(missingId)
    if (firstButton != null) {
      missingId = R.id.inpaint_button2
      val secondButton = view.findViewById<Button>(missingId)
      if (secondButton != null) {
        missingId = R.id.inpaint_image
        val firstImage = view.findViewById<ImageView>(missingId)
        if (firstImage != null) {
          missingId = R.id.inpaint_image2
          val secondImage = view.findViewById<ImageView>(missingId)
          if (secondImage != null) {
            // Needs a ConstraintLayout at the layout root, or the cast throws ClassCastException.
            mBinding = ButtonPairBinding(view as ConstraintLayout, firstButton, secondButton, firstImage, secondImage)
            setContentView(mBinding.root)

            val resultCallback = InpaintPickResultCallback(this)

            // Registered during onCreate because launchers must exist before the activity is
            // started.
            val pickPhotoLauncher =
              registerForActivityResult(ActivityResultContracts.GetContent(), resultCallback)

            with(mBinding) {
              button2.setOnClickListener(InpaintSampleClickListener(this@InpaintTestActivity))
              button.setOnClickListener(InpaintPickClickListener(pickPhotoLauncher))
            }
            return
          }
        }
      }
    }
    // Reached only if a lookup returned null; missingId then still holds the id that failed.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
