/*
 * Handles a freshly loaded bitmap for ShareActivity. If the activity is still alive, it stores the
 * bitmap, updates the record's ratio, shows the view, reads guide flags based on sourcePage, and
 * can start an IO save.
 */
package com.cydalin.aigc.pages.share

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util.SharedPrefs
import app.util.ActivityUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadImageCallback(
    private val activity: ShareActivity,
    private val isSave: Boolean
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        // Stops before touching the views or state of a finished activity.
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return
        }

        with(activity) {
            // Update the image aspect ratio after the new image is loaded
            if (bitmap.width > 0 && bitmap.height > 0) {
                // A 1080x1920 bitmap gives a ratio of 0.5625. The size check above avoids dividing
                // by a zero height.
                pictureInfo?.run { ratio = bitmap.width.toFloat() / bitmap.height }
            }
            this.bitmap = bitmap
            binding.bitmapView.visibility = View.VISIBLE
            // The sourcePage is CreationActivity's StickPaintEditFragment
            if (sourcePage == "/creation/CreationActivity/StickPaintEditFragment"){
                // Defaults to true, so the guide shows until the preference is stored as false.
                isReloading = SharedPrefs.getValue("sp_show_reload_guide", true) as Boolean
                if (isReloading){
                    setLoadingVisible(true)
                }
            }
            if (sourcePage == "/creation/CreationActivity/CreatingFragment"){
                showTextAgainGuide = SharedPrefs.getValue("sp_show_text_again_btn_guide", true) as Boolean
            }
            if (isSave) {
                // saveImage runs on IO and switches to Main itself for view updates.
                this.bitmap?.let { lifecycleScope.launch(Dispatchers.IO) { saveImage(it) } }
            }
        }
    }
}
