package com.cydalin.common.network

import android.util.Log
import app.common.network.download.DownloadHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import okhttp3.ResponseBody

suspend fun writeFileToDisk(task: DownloadTask, body: ResponseBody) {
    Log.d("DownloadHelper", "start write file to disk")
    val futureStudioIconFile = File(task.outputDir)
    if (!futureStudioIconFile.exists()) {
        futureStudioIconFile.mkdirs()
    }

    val inputStream = body.byteStream()
    var outputStream: OutputStream? = null
    var currentLength = 0L
    // Fall back to the task's size when the body length is unknown
    val packageSize = if (body.contentLength() < 0) task.packageSize else body.contentLength()
    val file = File(task.outputDir, "temp_unzip_${task.outputName}")
    try {
        outputStream = FileOutputStream(file)
        val data = ByteArray(2048)
        var len: Int
        while (inputStream.read(data).apply { len = this } != -1) {
            outputStream.write(data, 0, len)
            currentLength += len
            // Percent written, e.g. 1024 of 2048 bytes gives 50. An unknown size reports 0.
            task.listener.onProgress(if (packageSize > 0) currentLength * 100 / packageSize else 0)
        }
        // The body is posted once it has been read to its end, whatever size was expected.
        DownloadHelper.postEvent(task, file)
    } catch (e: FileNotFoundException) {
        DownloadHelper.downloadTasks.remove(task.url)
        task.listener.onError(e.message.toString())
    } catch (e: IOException) {
        DownloadHelper.downloadTasks.remove(task.url)
        task.listener.onError(e.message.toString())
    } finally {
        // Each stream closes in its own try, so a failed output close still lets the input close.
        try {
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
