/*
 * Extracts a downloaded archive with SevenZUtils into a folder at the destination path, recording
 * progress in ResourceStateManager under the given file name. The state is set to ZIP_ING first,
 * then to ZIP_FAILED on a non-zero result, or to ZIP_SUCCESS followed by the callback on zero. A
 * single shared instance is reached through DEFAULT.
 */
package app.vibe.zip

import app.log.Logger
import app.util.FileUtils2
import com.cydelor.common.utils.SevenZUtils
import com.cydalin.aigc.manager.ResourceStateManager
import com.cydalin.process.bean.ResourceState
import java.io.File

/**
 * 解压下载的zip文件
 */
class ZipFileManager private constructor() {
    private val TAG = "VibeZipFileManager"

    companion object {
        @JvmField
        val DEFAULT: ZipFileManager = Holder.instance
    }

    /**
     * 持有单例
     */
    object Holder {
        val instance = ZipFileManager()
    }

    fun unzip(
        fileName: String,
        downTempFile: File,
        dstFile: File,
        callback: ((String) -> Unit),
    ) {
        Logger.d(TAG, "downTempFile: $downTempFile")
        ResourceStateManager.shared.setResourceState(fileName, ResourceState.ZIP_ING)

        var path = downTempFile.absolutePath

        // Joining the parent with "/name" yields the same path as dstFile, so mkdirs creates
        // dstFile itself as a folder, along with any missing parents.
        val unFolder = File(dstFile.parent, "/${dstFile.name}")
        Logger.d(TAG, "unZpFile path: ${unFolder.absoluteFile}")
        unFolder.mkdirs()

        Logger.d(TAG, "unZpFile srcFilePath: $path")
        val error = SevenZUtils.extract7z(path, unFolder.absolutePath, false)
        Logger.d(TAG, "Unzip result $error")
        // The downloaded archive is removed whether extraction failed or succeeded.
        FileUtils2.deleteRecursively(downTempFile)
        if (error != 0) {
            Logger.d(TAG, "UnZip failed: $fileName")
            ResourceStateManager.shared.setResourceState(fileName, ResourceState.ZIP_FAILED)
        } else {
            var tempFile = downTempFile
            // Uses the first listed entry when there is one, otherwise downTempFile itself;
            // listFiles gives no guaranteed order.
            val files = downTempFile.listFiles()
            if (!files.isNullOrEmpty()) {
                tempFile = files[0]
            }
            Logger.d(TAG, "Unzip downTempFile $tempFile")
            tempFile.renameTo(dstFile)
            ResourceStateManager.shared.setResourceState(fileName, ResourceState.ZIP_SUCCESS)
            callback.invoke(fileName)
        }
    }
}
