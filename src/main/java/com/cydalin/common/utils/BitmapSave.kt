package com.cydalin.common.utils

import android.graphics.Bitmap
import app.util.ActivityUtils2

/** Written from its caller (PictureFragment): saves the already downscaled picture to [path]. */
fun Bitmap.saveSmall(path: String): Boolean = ActivityUtils2.saveBitmapToFile(this, path)
