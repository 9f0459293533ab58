/*
 * Copies the config's image to a new uptime-named folder under the stick-figure workspace as
 * 0.jpg. It returns the new path, or the original imagePath if the copy fails or throws.
 */
package com.cydalin.aigc.pages.share

import android.os.SystemClock
import app.core.AppContext
import com.cydalin.process.PaintConfig
import com.blankj.utilcode.util.FileUtils
import java.io.File

fun copyToWorkFolder(config: PaintConfig): String? {
    return try {
        val dstPath = "${AppContext.stickFigureWorkspace}/${SystemClock.uptimeMillis()}/0.jpg"
        // Copy the source image into the new folder
        File(dstPath).parentFile?.mkdirs()
        if (FileUtils.copy(config.imagePath, dstPath)) dstPath else config.imagePath
    } catch (e: Exception) {
        config.imagePath
    }
}
