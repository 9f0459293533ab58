/*
 * Sets the crop activity's aspect ratio to 16 by 9, then opens the picker filtered to image MIME
 * types.
 */
package test

import android.graphics.Point
import androidx.activity.result.ActivityResultLauncher

class LandscapeCropAction(
  private val activity: CropTestActivity,
  private val pickPhotoLauncher: ActivityResultLauncher<String>,
) {

  fun run() {
    with(activity) {
      cropSize = Point(16, 9)
      pickPhotoLauncher.launch("image/*")
    }
  }
}
