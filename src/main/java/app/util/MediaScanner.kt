/*
 * Scans one file into the system media store through a single shared MediaScannerConnection and
 * reports the result to the latest callback. scanFile stores the path, type and callback and opens
 * the connection on first use. Connecting completes later, so scanPendingFile runs both right away
 * and from onMediaScannerConnected, and it scans only once the connection is up.
 */
package app.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import app.log.Logger
import com.blankj.utilcode.util.ThreadUtils

object MediaScanner : MediaScannerConnection.MediaScannerConnectionClient {

    var filePath: String? = null
    var mimeType: String? = null
    private var scanCompletedCallback: ((String?, Uri?) -> Unit)? = null
    private var connection: MediaScannerConnection? = null

    /**
     * Each call replaces the pending path, type and callback, so results for an earlier scan still
     * in progress go to the newest callback.
     */
    fun scanFile(context: Context, filePath: String, mimeType: String?, onScanCompleted: (path: String?, uri: Uri?) -> Unit) {
        scanCompletedCallback = null
        this.filePath = null
        this.mimeType = null
        this.filePath = filePath
        this.mimeType = mimeType
        scanCompletedCallback = onScanCompleted
        if (connection == null) {
            connection = MediaScannerConnection(context.applicationContext.applicationContext, this).apply {
                connect()
            }
        }
        Logger.d("MediaScannerImpl", "onMediaScannerConnected mediaScannerConnection.isConnected : ${connection?.isConnected}")
        scanPendingFile()
    }

    override fun onMediaScannerConnected() {
        Logger.d("MediaScannerImpl", "onMediaScannerConnected:mainThread:${ThreadUtils.isMainThread()}")
        scanPendingFile()
    }

    private fun scanPendingFile() {
        if (filePath?.isNotEmpty() == true && (connection == null || connection?.isConnected == true)) {
            Logger.d("MediaScannerImpl", "onMediaScannerConnected scanFile : $filePath")
            connection?.scanFile(filePath, mimeType)
        }
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        Logger.d("MediaScannerImpl", "onScanCompleted:$path, uri:$uri, mainThread:${ThreadUtils.isMainThread()}")
        scanCompletedCallback?.invoke(path, uri)
    }
}
