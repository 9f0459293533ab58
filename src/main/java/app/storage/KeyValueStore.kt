/*
 * Key-value storage contract for strings, longs and Parcelable objects; typed reads take a default
 * or a Class, and keys may be null at the type level.
 */
package app.storage

import android.os.Parcelable

interface KeyValueStore {

    fun getString(key: String?): String?

    fun getString(key: String?, defValue: String?): String?

    fun putString(key: String?, value: String?)

    fun getLong(key: String?, defValue: Long): Long

    fun putLong(key: String?, value: Long)

    fun <T : Parcelable?> getParcelable(key: String?, clazz: Class<T>): T?

    fun <T : Parcelable?> putParcelable(key: String?, value: T)

}
