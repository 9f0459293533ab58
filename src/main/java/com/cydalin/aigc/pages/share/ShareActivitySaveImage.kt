/*
 * Saves a bitmap as AIGC_<wall-clock millis>.jpg and records the path in the shared Result and in
 * pictureInfo, then persists the record. Group 1 gets a new uptime-named folder; other groups use
 * pictureInfo.rootPath. The view is then refreshed on Main and Status.Failure is posted.
 */
package com.cydalin.aigc.pages.share

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import app.core.AppContext
import app.event.Status
import app.util.ActivityUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException

suspend fun ShareActivity.saveImage(image: Bitmap){
    // Only IOException is caught, so a null result hit by the !! below still propagates.
    try {
        val groupName = result?.paintConfig?.groupName
        // Input image save asynchronously
        val rootPath = when (groupName) {
            // For example, uptime 12345 gives workspace/12345/, and the file becomes
            // workspace/12345/AIGC_<millis>.jpg.
            1 -> "${AppContext.stickFigureWorkspace}/${SystemClock.uptimeMillis()}/"
            else -> "${pictureInfo?.rootPath}${File.separator}"
        }
        val outputPath = "AIGC_${System.currentTimeMillis()}.jpg"

        cachePath = "${rootPath}${outputPath}"
        cachePath?.also {
            with(File(it)) {
                if (!exists()) {
                    // Parent folders are created only when the target file does not already exist.
                    parentFile?.mkdirs()
                }
            }
            ActivityUtils2.saveBitmapToFile(image, it)

            if (groupName == 1) {
                // Each new folder has one
                result?.images?.clear()
            }
            result?.addImage(it)

            pictureInfo?.run {
                imagePath = it
                if (groupName == 1) {
                    // Copy target new object
                    id = 0L
                    this.rootPath = rootPath
                    saveTime = System.currentTimeMillis()
                }

                updateProperty(this@saveImage, this@saveImage.result)
            }
            Log.e(
                "ShareActivity",
                "sucess savePath:$it"
            )

            // The view setters run on Main because this method is launched on IO.
            withContext(Dispatchers.Main) {
                when (groupName) {
                    2 -> {
                        binding.pictureInfoView.setResultImage(result!!.images)
                    }
                    4 -> {
                        binding.pictureInfoView.setStickResultImage(result!!.images)
                    }
                    1 -> {
                        binding.pictureInfoView.setSaveTimeTv(pictureInfo?.saveTime?:0L)
                    }
                }
            }
            EventBus.getDefault().post(Status.Failure)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
