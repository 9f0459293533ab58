package com.cydelor.common.utils

import org.apache.commons.compress.archivers.sevenz.SevenZFile
import java.io.File
import java.io.IOException

/**
 * Extracts 7z archives (commons-compress).
 */
object SevenZUtils {

    /**
     * Extracts every entry of the archive at [filePath] under [outPath], keeping the entries'
     * folders. Returns 0 on success and 1 when the archive can't be read or written out. The third
     * argument (false at the caller) plays no part in a plain extraction.
     */
    @JvmStatic
    fun extract7z(filePath: String, outPath: String, flag: Boolean): Int = try {
        SevenZFile.builder().setFile(filePath).get().use { archive ->
            val outDir = File(outPath).canonicalFile
            for (entry in archive.entries) {
                val target = File(outDir, entry.name)
                // An entry may not leave the output folder ("../" names).
                if (!target.canonicalPath.startsWith(outDir.path + File.separator)) return 1
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    archive.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        }
        0
    } catch (e: IOException) {
        1
    }
}
