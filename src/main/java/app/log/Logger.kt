package app.log

import android.util.Log

/**
 * The app's logger: each call writes one line to logcat under the given tag (a null message is
 * written as "null").
 */
object Logger {

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    /** Logging is always on. */
    @JvmStatic
    fun isLogDisabled(): Boolean = false
}
