package app.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.internal.Primitives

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
            // Primitives.wrap turns a primitive class such as int into Integer, so the cast also
            // works for primitive types.
            obj = Primitives.wrap(clazz).cast(GSON.fromJson(json, clazz))
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }

        return obj
    }



}
