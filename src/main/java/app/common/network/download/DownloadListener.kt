package app.common.network.download

/** Written from its callers, DownloadTask and writeFileToDisk: progress as the percent written, errors as a message. */
interface DownloadListener {
    fun onProgress(progress: Long)

    fun onError(msg: String)
}
