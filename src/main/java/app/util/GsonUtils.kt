/*
 * Wraps one shared Gson instance to turn JSON text into objects or lists and objects back into
 * JSON, returning null for null, empty or malformed input; the String and Any extensions at the
 * end delegate to it.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.internal.Primitives
import com.google.gson.reflect.TypeToken

/**
 * Gson 工具类
 */
object GsonUtils {
    val GSON = Gson()

    fun <T : Any> fromJson(json: String?, clazz: Class<T>): T? {
        if (json == null || json.isEmpty()) {
            return null
        }

        var obj: T? = null
        try {
            // Primitives.wrap lets a primitive class such as Int::class.javaPrimitiveType cast the
            // boxed result Gson returns, so "5" becomes 5.
            obj = Primitives.wrap(clazz).cast(GSON.fromJson(json, clazz))
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }

        return obj
    }

    fun toJson(obj: Any?): String = GSON.toJson(obj)

    /** A JSON array as a list of [clazz]; null for null or empty text or bad JSON. */
    fun <T : Any> fromJsonToList(json: String?, clazz: Class<T>): List<T>? {
        if (json.isNullOrEmpty()) return null
        return try {
            GSON.fromJson(json, TypeToken.getParameterized(List::class.java, Primitives.wrap(clazz)).type)
        } catch (e: JsonParseException) {
            e.printStackTrace()
            null
        }
    }
}

fun <T : Any> String?.fromJson(clazz: Class<T>): T? = GsonUtils.fromJson(this, clazz)

fun Any.toJson(): String = GsonUtils.toJson(this)

fun <T : Any> String?.fromJsonToList(clazz: Class<T>): List<T>? = GsonUtils.fromJsonToList(this, clazz)
