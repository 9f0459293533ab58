/*
 * Keeps an undo/redo history of bitmaps by saving each one as a PNG file and tracking the file
 * paths in a list with a cursor. add writes the file on the IO dispatcher, drops any entries after
 * the cursor, appends the new path and moves the cursor to it. getNext and getPrevious decode the
 * neighbouring file on IO, then switch to Main to move the cursor and pass the bitmap to the
 * callback. paths and selectedIndex are shared by all three methods and are read and written from
 * both dispatchers.
 */
package com.cydalin.aigc.pages.inpaint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.core.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * inpaint history 保存位置为 ./inpaint/history/
 */
class InpaintHistoryHelper {

    /**
     * Absolute file paths, oldest first; only paths whose save succeeded are appended.
     */
    val paths = ArrayList<String>()

    // Cursor into paths pointing at the currently shown history entry
    var selectedIndex = -1

    /**
     * Rejects null or recycled bitmaps, both for the input to add and for decoded results.
     */
    private fun isValidBitmap(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled

    suspend fun add(inputBmp: Bitmap?) {
        withContext(Dispatchers.IO) {
            Log.d("InpaintHistoryHelper", "add is main thread: ${Looper.getMainLooper() == Looper.myLooper()}")

            if (!isValidBitmap(inputBmp)) {
                return@withContext
            }

            // Evaluates to the written file's path, or an empty string when the bitmap is invalid
            // or writing fails.
            val savedBitmapPath = run {
                var path: String
                Log.d("InpaintHistoryHelper", "saveBmp is main thread: ${Looper.getMainLooper() == Looper.myLooper()}")
                if (inputBmp != null && !inputBmp.isRecycled) {
                    val savePath = AppContext.context.filesDir.absolutePath + "/inpaint/history/"

                    val file = File(savePath)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // The millisecond timestamp keeps each entry's file name distinct from earlier
                    // ones.
                    path = savePath + "thumb_inpaint" + System.currentTimeMillis() + ".png"
                    val f = File(path)
                    try {
                        // use closes the stream even when compress or flush throws.
                        FileOutputStream(f).use { fos ->
                            inputBmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
                            fos.flush()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        // The empty path is what the check after this block uses to stop before
                        // touching the history.
                        path = ""
                    } catch (e: IOException) {
                        e.printStackTrace()
                        path = ""
                    }
                } else {
                    path = ""
                }

                path
            }

            if (TextUtils.isEmpty(savedBitmapPath)) {
                Log.e("InpaintHistoryHelper", "saved bitmap path is empty or null.")
                return@withContext
            }

            Log.d("InpaintHistoryHelper", "add new bitmap history size: ${paths.size}")
            // Example: with 5 paths and the cursor at 2 after two steps back, indices 4 and 3 are
            // removed, then the append gives 4 paths with the cursor at 3. Going downward keeps
            // the remaining indices valid after each removeAt.
            if (selectedIndex != paths.size - 1) {
                for (i in paths.size - 1 downTo 0) {
                    if (i > selectedIndex) {
                        //remove because have been cancel at cursor
                        paths.removeAt(i)
                        Log.d("InpaintHistoryHelper", "add new bitmap remove cursor: $i")
                    }
                }
            }
            paths.add(savedBitmapPath)
            selectedIndex = paths.size - 1
        }
    }


    suspend fun getNext(callback: (Bitmap) -> Unit) {
        withContext(Dispatchers.IO) {
            Log.d("InpaintHistoryHelper", "getNext is main thread: ${Looper.getMainLooper() == Looper.myLooper()}")

            // Does nothing when the cursor is already on the last entry, or when the list is empty
            // (-1 < -1 is false).
            if (selectedIndex < paths.size - 1) {
                val index = selectedIndex + 1
                val path = paths.getOrNull(index)
                if (!TextUtils.isEmpty(path)) {
                    val options = BitmapFactory.Options()
                    // Asks for a mutable bitmap so the caller can draw on the restored image.
                    options.inMutable = true
                    val bitmap = BitmapFactory.decodeFile(path, options)

                    if (isValidBitmap(bitmap)) {
                        // The cursor moves only after a successful decode, so a missing or
                        // unreadable file leaves the position unchanged and the callback is never
                        // called.
                        withContext(Dispatchers.Main) {
                            selectedIndex = index
                            callback(bitmap)
                        }
                    }
                }
            }
        }
    }

    suspend fun getPrevious(callback: (Bitmap) -> Unit) {
        withContext(Dispatchers.IO) {
            Log.d("InpaintHistoryHelper", "getPrevious is main thread: ${Looper.getMainLooper() == Looper.myLooper()}")

            // Index 0 is the oldest entry, so the cursor must be at least 1 to step back.
            if (selectedIndex > 0 && paths.isNotEmpty()) {
                val index = selectedIndex - 1
                val path = paths.getOrNull(index)

                if (!TextUtils.isEmpty(path)) {
                    val options = BitmapFactory.Options()
                    options.inMutable = true
                    val bitmap = BitmapFactory.decodeFile(path, options)

                    if (isValidBitmap(bitmap)) {
                        withContext(Dispatchers.Main) {
                            selectedIndex = index
                            callback(bitmap)
                        }
                    }
                }
            }
        }
    }
}
