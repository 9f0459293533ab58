/*
 * Reads the resource's Result, stores it on both the resource and the activity, then on the main
 * thread sets up the share screen by the paint config's group number. Group 4 is drawing mode: it
 * binds the result view and loads the image with a callback. Every other group binds the header
 * and loads the image asynchronously. A null property returns early and changes nothing.
 */
package com.cydalin.aigc.pages.share

import android.view.View
import app.share.listeners.ShareActivityActionClickListener
import app.util.ActivityUtils2
import com.cydalin.aigc.data.WorkResource
import com.cydalin.aigc.pages.share.ShareActivity.Companion.bindResultView
import com.cydalin.aigc.pages.stickfigure.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShareActivity.showPictureInfoCoroutine(resource: WorkResource) {
    val property: Result? = resource.getProperty()
    if (property == null) {
        return
    }
    resource.result = property
    this@showPictureInfoCoroutine.result = property
    withContext(Dispatchers.Main) {
        val groupName = result?.paintConfig?.groupName!!
        isDrawingMode = groupName == 4
        updateButtonTexts(groupName)
        updateEditButton(groupName)
        // Group 1 shows the resource's own image path; every other group shows the first entry of
        // the result's images.
        if (groupName != 1) {
            cachePath = result?.images!![0]
        } else {
            cachePath = resource.imagePath
        }
        if (this@showPictureInfoCoroutine.isDrawingMode) {//分场景
            //直接显示
            bindResultView()
            binding.backImageView.loadImage(cachePath!!, LoadImageCallback(this@showPictureInfoCoroutine, false))
        } else {
            binding.head.bindWorkResource(pictureInfo, sourcePage)
            if (groupName == 2) {
                binding.head.getContainLayout().setOnClickListener(ShareActivityActionClickListener(this@showPictureInfoCoroutine))
            }
            cachePath?.let { path ->
                binding.backImageView.loadImage(path) { bmp ->
                    // The activity may be gone by the time the image arrives
                    if (ActivityUtils2.isActivityAlive(this@showPictureInfoCoroutine)) {
                        // The bitmap is kept and the shadow shown only once the load has finished
                        // on a live activity.
                        bitmap = bmp
                        binding.shareViewShadow.visibility = View.VISIBLE
                    }
                }
            }
            // Group 3 hides the brand logo, and this check runs only outside drawing mode.
            if (result?.paintConfig!!.groupName == 3) {
                binding.brandLogo.visibility = View.GONE
            }
        }
    }
    return
}
