/*
 * Test screen whose three buttons start image picks and whose preview shows the file returned
 * under request code 789. onCreate inflates the layout, binds its four views by hand, and
 * registers a GetContent launcher whose result goes to CropPickResultCallback. Each button
 * listener receives that launcher. cropSize is shared state that the crop actions in this package
 * set to 16:9, 9:16 or 1:1 just before they launch the picker. The path comes back through
 * onActivityResult and Glide loads it into the image view.
 */
package test

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.databinding.ButtonTripleBinding
import app.demo.CropPickResultCallback
import app.demo.CropSampleOneClickListener
import app.demo.CropSampleThreeClickListener
import app.demo.CropSampleTwoClickListener
import com.bumptech.glide.Glide

class CropTestActivity : AppCompatActivity() {

  companion object {
    @JvmField
    val DEFAULT_INDEX = 0
  }

  /**
   * Assigned only after every view lookup in onCreate succeeds, so reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mBinding: ButtonTripleBinding

  /**
   * Null until a crop action runs; holds a width-to-height ratio such as Point(16, 9), not a size
   * in pixels.
   */
  var cropSize: Point? = null

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only request code 789 with RESULT_OK is handled; if the "outputPath" extra is absent, result
    // is null and is still passed to Glide.
    if (requestCode == 789 && resultCode == RESULT_OK) {
      val result = data?.getStringExtra("outputPath")
      Log.d("CropTestActivity", "output path: $result")

      Glide.with(this)
        .load(result)
        .into(mBinding.imageView)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Bind the layout's views, failing with the id of the first missing one.
    val view = layoutInflater.inflate(R.layout.activity_crop_test, null, false)
    var missingId = R.id.crop_button
    val firstButton = view.findViewById<Button>(missingId)
    if (firstButton != null) {
      missingId = R.id.crop_button2
      val secondButton = view.findViewById<Button>(missingId)
      if (secondButton != null) {
        missingId = R.id.crop_button3
        val thirdButton = view.findViewById<Button>(missingId)
        if (thirdButton != null) {
          missingId = R.id.crop_image
          val previewImage = view.findViewById<ImageView>(missingId)
          if (previewImage != null) {
            // The cast assumes the inflated root is a ConstraintLayout; another root type would
            // throw ClassCastException here.
            mBinding = ButtonTripleBinding(view as ConstraintLayout, firstButton, secondButton, thirdButton, previewImage)
            setContentView(mBinding.root)

            val resultCallback = CropPickResultCallback(this)

            // registerForActivityResult has to run while the activity is being created, before it
            // reaches STARTED, which is why it sits in onCreate.
            val pickPhotoLauncher =
              registerForActivityResult(ActivityResultContracts.GetContent(), resultCallback)

            with(mBinding) {
              button.setOnClickListener(CropSampleTwoClickListener(this@CropTestActivity, pickPhotoLauncher))
              button2.setOnClickListener(CropSampleOneClickListener(this@CropTestActivity, pickPhotoLauncher))
              button3.setOnClickListener(CropSampleThreeClickListener(this@CropTestActivity, pickPhotoLauncher))
            }
            // Returning here skips the throw below, which is reached only when one of the lookups
            // returned null.
            return
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
