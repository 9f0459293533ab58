/*
 * Stores and reads typed key-value settings in the storage file named by SP_FILE_NAME, choosing
 * the typed put or get call from the runtime type of the value or default.
 */
package app.util

import android.annotation.SuppressLint
import com.cydelor.storagesdk.Storage
import com.cydelor.storagesdk.StorageSdkInitializer
import java.util.Objects

object SharedPrefs {
    private const val SP_FILE_NAME = "ws_aigc_app_data"

    @JvmStatic
    @SuppressLint("UseKtx")
    fun putValue(key: String?, value: Any?) {
        // A null value is ignored and any exception is swallowed, so a failed write is silent.
        if (value == null) {
            return
        }
        try {
            Objects.requireNonNull(StorageSdkInitializer.a())
            if (value is String) {
                Storage(SP_FILE_NAME).a?.putString(key, value)
            } else if (value is Int) {
                Storage(SP_FILE_NAME).a?.putInt(key, value)
            } else if (value is Boolean) {
                Storage(SP_FILE_NAME).a?.putBoolean(key, value)
            } else if (value is Float) {
                Storage(SP_FILE_NAME).a?.putFloat(key, value)
            } else if (value is Long) {
                Storage(SP_FILE_NAME).a?.putLong(key, value)
            } else {
                // Other types are saved as text, so a Double 1.5 is stored as "1.5" and must be
                // read back with a String default.
                val string: String = value.toString()
                Storage(SP_FILE_NAME).a?.putString(key, string)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun getValue(key: String?, default: Any?): Any? {
        // A null here makes requireNonNull throw NullPointerException to the caller, since
        // getValue catches nothing.
        Objects.requireNonNull(StorageSdkInitializer.a())
        // A default of any other type, or null, yields null; when a is null the String branch
        // yields null too, while the others return default.
        return if (default is String) {
            Storage(SP_FILE_NAME).a?.getString(key, default)
        } else if (default is Int) {
            Storage(SP_FILE_NAME).a?.getInt(key, default) ?: default
        } else if (default is Boolean) {
            Storage(SP_FILE_NAME).a?.getBoolean(key, default) ?: default
        } else if (default is Float) {
            Storage(SP_FILE_NAME).a?.getFloat(key, default) ?: default
        } else if (default is Long) {
            Storage(SP_FILE_NAME).a?.getLong(key, default) ?: default
        } else {
            null
        }
    }
}
