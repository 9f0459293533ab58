/*
 * Reads, writes and deletes files for the app, where a path starting with "/" is read from the
 * file system and any other path from the app's assets. openInputStream is the common entry:
 * readText uses it for absolute paths, while readStream turns an already opened stream into text
 * and closes it. decryptFiles walks a directory tree, rewriting a file through a temporary copy
 * made by decodeFile when isEncodedFile accepts it, and calls onDone once the top-level listing is
 * done. Errors are printed and swallowed, so callers get null, an empty string or no action rather
 * than an exception.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

class FileUtils2 private constructor(){

    companion object FileHelper {

        /**
         * Returns null when dir is empty, context is null or an absolute file does not exist. With
         * useCache the whole source is copied into memory and closed, so the caller gets a
         * ByteArrayInputStream that holds no file handle; a 2 KB asset becomes a 2 KB in-memory
         * stream.
         */
        fun openInputStream(context: Context?, dir: String, useCache: Boolean
                            = false): InputStream? {
            if (TextUtils.isEmpty(dir) || context == null) {
                return null
            }
            var inputStream: InputStream? = null
            try {
                // A leading slash selects the file system, while a path such as "img/a.png" goes
                // to context.assets.
                inputStream = if (dir.startsWith("/")) {
                    val file = File(dir)
                    if (file.exists()) {
                        FileInputStream(dir)
                    } else {
                        return null
                    }
                } else {
                    context.assets.open(dir)
                }

                // Without caching the caller owns the open stream and must close it.
                if (!useCache) return inputStream

                val output = ByteArrayOutputStream()
                // use closes the source stream after the copy, even if copyTo throws.
                inputStream.use { it.copyTo(output) }
                val filterStreamContent = ByteArrayInputStream(output.toByteArray())
                try {
                    output.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return filterStreamContent
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return inputStream
        }

        /**
         * Closes each non-null argument in turn; an IOException from one is printed and the rest
         * are still closed.
         */
        fun closeQuietly(vararg closeables: Closeable?) {
            for (c in closeables) {
                if (c != null) {
                    try {
                        c.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Deletes a file or a directory tree depth-first, since File.delete removes a directory
         * only once it is empty.
         */
        fun deleteRecursively(file: File?) {
            if (file == null) return
            //删除包含文件后续文件夹
            if (file.exists() && !file.isDirectory) {
                file.delete()
                val parentFile = file.parentFile
                parentFile?.delete()
            }
            // listFiles returns null for a non-directory or an unreadable one, so such an entry is
            // deleted directly and the walk stops there.
            val list: Array<File> = file.listFiles() ?: let {
                file.delete()
                return
            }

            for (file1 in list) {
                deleteRecursively(file1)
            }
            file.delete()
        }

        /**
         * Decodes the stream as UTF-8 and returns each line followed by "\n", so "a\r\nb" comes
         * back as "a\nb\n". The stream is closed here, so callers must not reuse it.
         */
        fun readStream(inputStream: InputStream): String {
            var reader: InputStreamReader? = null
            try {
                reader = InputStreamReader(inputStream, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            val bufReader = BufferedReader(reader)
            var line: String? = ""
            val result = StringBuffer("")
            try {
                line = bufReader.readLine()
                while (line != null) {
                    result.append(line)
                    result.append("\n")
                    line = bufReader.readLine()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                bufReader.close()
                reader!!.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return result.toString()
        }

        /**
         * Returns the text of an absolute file or an asset, or "" when it cannot be read.
         */
        fun readText(context: Context, filePath: String): String {
            var s: String? = null
            if (filePath.startsWith("/")) {
                var `is`: InputStream? = null
                var br: BufferedReader? = null
                try {
                    `is` = openInputStream(context, filePath)
                    if (`is` == null) return ""
                    // Lines from a file are joined with no separator, so "a\nb" reads as "ab",
                    // while the asset branch keeps a newline after each line; this reader uses the
                    // default charset.
                    br = BufferedReader(InputStreamReader(`is`))

                    val sb = StringBuilder()
                    var line = br.readLine()
                    while (line != null) {
                        sb.append(line)
                        line = br.readLine()
                    }
                    s = sb.toString()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        `is`?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    try {
                        br?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

            } else {
                try {
                    val inputStream = context.assets.open(filePath)
                    s = readStream(inputStream)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            return s ?: ""
        }

        /**
         * Creates the file if needed and replaces its contents with str encoded as UTF-8; if the
         * parent directory is missing the exception is printed and nothing is written.
         */
        fun writeText(str: String, path: String) {
            var outputStream: FileOutputStream? = null
            try {
                val file = File(path)
                file.createNewFile()
                outputStream = FileOutputStream(file)
                outputStream!!.write(str.toByteArray())
                // The second close in finally does nothing for a stream already closed here; it
                // matters when write throws first.
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    outputStream?.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }

        }

        /**
         * 解密文件内容
         *
         * @param dir      文件路径或者文件夹路径
         * @param filelist 如果是文件夹的话有子文件
         */
        fun decryptFiles(dir: String, filelist: Array<String>?, onDone: () -> Unit) {
            // Subdirectories are walked with an empty callback, so onDone runs once, after the
            // whole tree.
            if (filelist == null || filelist.isEmpty()) {
                onDone()
                return
            }
            // onDone fires when loadCount reaches count, after the last entry: with three entries
            // it runs on the third pass, after any subdirectory in that listing was walked
            // synchronously.
            val count = filelist.size
            var loadCount = 0
            for (fileName in filelist) {
                val file = File(dir + "/" + fileName)
                if (file.isDirectory) {
                    decryptFiles(dir + "/" + fileName, file.list()) {}
                } else {
                    val encodeFilePath = file.absolutePath
                    // material.json is not decoded
                    if (!encodeFilePath.endsWith("material.json")) {
                        Log.e("decrypt", "decryPath--" + file.absolutePath)
                        if (isEncodedFile(encodeFilePath)) {
                            // The decoded copy goes beside the original with "tmp" appended, so
                            // "a.png" becomes "a.pngtmp", and then replaces it by delete and
                            // rename.
                            val decodeFilePath = encodeFilePath + "tmp"
                            val encodedFile = File(encodeFilePath)
                            val decodeFile = File(decodeFilePath)
                            if (!encodedFile.isDirectory) {
                                decodeFile(encodedFile, decodeFile)
                            }
                            encodedFile.delete()
                            decodeFile.renameTo(encodedFile)
                        }
                    }
                }
                loadCount++
                if (loadCount == count) {
                    onDone()
                }
            }
        }

        /** The resource files come unencoded (decodeFile is a plain copy), so none counts as encoded. */
        private fun isEncodedFile(path: String): Boolean = false

        /**
         * Creates the target and its parent folders, then copies the bytes unchanged; closeQuietly
         * in finally closes both streams and skips whichever is still null.
         */
        private fun decodeFile(encodedFile: File, decodeFile: File) {
            var ins: FileInputStream? = null
            var decodeOut: FileOutputStream? = null
            try {
                decodeFile.parentFile.mkdirs()
                decodeFile.createNewFile()
                ins = FileInputStream(encodedFile)
                decodeOut = FileOutputStream(decodeFile)
                ins.copyTo(decodeOut)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                closeQuietly(ins, decodeOut)
            }
        }
    }

}
