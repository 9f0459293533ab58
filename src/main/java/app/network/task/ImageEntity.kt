/*
 * Supplies image code with an ImageService that is created on demand, plus two String extensions
 * that callers reach only with an ImageEntity receiver in scope. toFile turns an asset, content or
 * file string into a File: assets and content uris are copied byte by byte into a new tmp_ file
 * under the app's files dir, and other strings are used as a path. isEnglish removes punctuation,
 * digits, symbols and similar characters, then checks that only ASCII letters remain. The service
 * stays null until initService runs.
 */
package app.network.task

import android.net.Uri
import app.billing.ServiceFactory
import app.core.AppContext
import app.network.task.api.ImageService
import app.log.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageEntity {
    /**
     * Null until initService runs, so code that reads it first must handle null.
     */
    var service: ImageService? = null

    /**
     * Creates the service at most once; later calls keep the existing instance.
     */
    fun initService() {
        if (service == null) {
            service = ServiceFactory.createService(ImageService::class.java)
        }
    }

    // Copies an asset or content/file uri into a temporary file in the app's files dir
    fun String.toFile(): File {
        return when {
            // Checked before the generic file branch, since asset uris also start with "file"; the
            // prefix is stripped to get the path inside the app's assets.
            this.startsWith("file:///android_asset/") -> {
                val dstFile =
                    "${AppContext.context.filesDir.absolutePath}/tmp_${System.currentTimeMillis()}.jpeg"
                val inputStream = AppContext.context.assets.open(this.removePrefix("file:///android_asset/"))
                val outputStream = FileOutputStream(dstFile)
                try {
                    val buffer = ByteArray(1024)
                    var bytes = inputStream.read(buffer)
                    // Copies in 1024-byte chunks until read reports end of stream with -1.
                    while (bytes > 0) {
                        outputStream.write(buffer, 0, bytes)
                        bytes = inputStream.read(buffer)
                    }
                } catch (e: IOException) {
                    // The error is printed and rethrown, so the caller gets the IOException
                    // instead of a File.
                    e.printStackTrace()
                    throw e
                } finally {
                    // Close failures are swallowed so they cannot replace the method's result or
                    // the exception already in flight.
                    try {
                        inputStream.close()
                        outputStream.close()
                    } catch (e: IOException) {
                        //ignore
                    }
                }
                File(dstFile)
            }
            // Any string starting with "content" or "file" is parsed as a Uri and read through the
            // ContentResolver.
            this.startsWith("content") || this.startsWith("file") -> {
                val dstFile =
                    "${AppContext.context.filesDir.absolutePath}/tmp_${System.currentTimeMillis()}.jpeg"
                val uri = Uri.parse(this)
                val inputStream = AppContext.context.contentResolver.openInputStream(uri)
                val outputStream = FileOutputStream(dstFile)
                try {
                    val buffer = ByteArray(1024)
                    // The !! turns a null stream from the resolver into a NullPointerException,
                    // which the IOException catch below does not intercept.
                    var bytes = inputStream!!.read(buffer)
                    while (bytes > 0) {
                        outputStream.write(buffer, 0, bytes)
                        bytes = inputStream.read(buffer)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    throw e
                } finally {
                    try {
                        inputStream?.close()
                        outputStream.close()
                    } catch (e: IOException) {
                        //ignore
                    }
                }
                File(dstFile)
            }
            else -> {
                // Treated as a plain filesystem path and wrapped as is, without copying or
                // checking that it exists.
                File(this)
            }
        }
    }

    fun String.isEnglish(): Boolean {
        var input = this
        // Strips separators, punctuation, numbers, symbols, marks and the four code points listed
        // explicitly, so only the remaining letters are tested.
        val punctuationPattern = Regex("[\\p{Z}\\p{P}\\p{N}\\p{S}\\p{So}\\p{Sm}\\p{M}\u03c0\u03a0\u03bc\u03a9]")
        input = punctuationPattern.replace(input, "")
        // Requires at least one ASCII letter after stripping: "Hi, there 2!" becomes "Hithere" and
        // matches, while "123" becomes empty and fails, as does text with precomposed accented or
        // non-Latin letters.
        val pattern = Regex("^[A-Za-z]+$")
        val matches = pattern.matches(input)
        Logger.d("ImageNetWorkEntity", "isEnglish:" + matches)
        return matches
    }

    companion object

}
