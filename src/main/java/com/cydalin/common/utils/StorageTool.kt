/*
 * Copies cached images into the gallery with MediaSaver and then has MediaScanner index each new
 * file. Every save gets a fresh target path, writes the cache file there under MediaSaver's album
 * folder, and scans only after the write.
 */
package com.cydalin.common.utils

import android.content.Context
import android.net.Uri
import app.util.MediaSaver
import app.util.MediaScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object StorageTool {

    /**
     * 保存一张图片
     */
    internal suspend fun saveImageToMedia(context: Context, cachePath: String) : String{
        val imagePath = MediaSaver.createSaveFilePath()

        MediaSaver.saveImageToGallery(context, cachePath, imagePath,
            MediaSaver.albumFolderName, "image/*")
        // Suspends until the scan callback fires, so the returned path has already been scanned;
        // the callback's path and uri are ignored.
        suspendCancellableCoroutine<Boolean> {
            MediaScanner.scanFile(
                context, imagePath,
                "image/*"
            ) { path, uri ->
                it.resume(true, null)
            }
        }
        return imagePath
    }

    /**
     * 保存一张图片，扫描完成后在主线程回调
     */
    internal suspend fun saveImageToMediaWithCallback(context: Context, cachePath: String, call : (path : String?, uri : Uri?)-> Unit) {
        // The file copy runs on the IO dispatcher, and the scan is started from Main.
        val imagePath = withContext(Dispatchers.IO){
            val path = MediaSaver.createSaveFilePath()
            MediaSaver.saveImageToGallery(context, cachePath, path,
                MediaSaver.albumFolderName, "image/*")
            path
        }
        withContext(Dispatchers.Main){
            MediaScanner.scanFile(
                context, imagePath,
                "image/*"
            ) { path, uri ->
                call.invoke(path, uri)
            }
        }
    }

    /**
     * 保存若干张图片
     */
    suspend fun saveImagesToMedia(context: Context, cachePaths: List<String>) {
        // Saves run one at a time, each finishing its scan before the next starts.
        cachePaths.forEach {
            saveImageToMedia(context, it)
        }
    }

}
