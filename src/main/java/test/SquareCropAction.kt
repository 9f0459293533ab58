/*
 * Sets the crop activity's aspect ratio to 1 by 1, then opens the picker filtered to image MIME
 * types.
 */
package test

import android.graphics.Point
import androidx.activity.result.ActivityResultLauncher

class SquareCropAction(
  private val activity: CropTestActivity,
  private val pickPhotoLauncher: ActivityResultLauncher<String>,
) {

  fun run() {
    with(activity) {
      cropSize = Point(1, 1)
      pickPhotoLauncher.launch("image/*")
    }
  }
}
