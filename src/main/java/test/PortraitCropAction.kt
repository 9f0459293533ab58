/*
 * Sets the crop activity's aspect ratio to 9 by 16, then opens the picker filtered to image MIME
 * types.
 */
package test

import android.graphics.Point
import androidx.activity.result.ActivityResultLauncher

class PortraitCropAction(
  private val activity: CropTestActivity,
  private val pickPhotoLauncher: ActivityResultLauncher<String>,
) {

  fun run() {
    with(activity) {
      cropSize = Point(9, 16)
      pickPhotoLauncher.launch("image/*")
    }
  }
}
