package app.util

import com.google.gson.Gson

/** Parses this JSON text into [clazz]; null when it is empty or not valid for the class. */
fun <T : Any> String.fromJson(clazz: Class<T>): T? = GsonUtils.fromJson(this, clazz)

/** This object as JSON text, or null when it can't be written. */
fun Any.toJson(): String? = try {
    Gson().toJson(this)
} catch (e: Exception) {
    null
}
