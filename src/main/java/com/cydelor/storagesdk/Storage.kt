/*
 * A key-value store backed by an MMKV instance opened under the given name. The constructor opens
 * it only when StorageSdkInitializer has a root folder, first trying to initialize from the stored
 * appContext if one is set. If neither works, mmkv stays null: each getter then returns its
 * default or null, and each putter does nothing.
 */
package com.cydelor.storagesdk

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import app.storage.KeyValueStore

class Storage(name: String): KeyValueStore {
    private var mmkv:MMKV?=null
    /** The opened store itself, for the typed getters and putters KeyValueStore lacks. */
    val a: MMKV? get() = mmkv
    init {
        // MMKV.mmkvWithID needs MMKV.initialize to have run first.
        if (StorageSdkInitializer.getInstance().isInitialized) {
            mmkv = MMKV.mmkvWithID(name)
        } else {
            // initialize with the stored application context, if one was set
            StorageSdkInitializer.getInstance().appContext?.let {
                StorageSdkInitializer.getInstance().initialize(it)
                // Checked again because initialize may still leave the root folder empty.
                if (StorageSdkInitializer.getInstance().isInitialized){
                    mmkv = MMKV.mmkvWithID(name)
                }
            }
        }
    }
    override fun <T : Parcelable?> putParcelable(key: String?, value: T) {
        mmkv?.encode(key,value)
    }

    override fun <T: Parcelable?> getParcelable(key: String?, clazz: Class<T>): T? {
        return mmkv?.decodeParcelable(key,clazz)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return mmkv?.getLong(key,defValue) ?: defValue
    }


    override fun getString(key: String?): String? {
        return mmkv?.getString(key,null)
    }

    override fun putLong(key: String?, value: Long) {
        mmkv?.putLong(key,value)
    }

    override fun putString(key: String?, value: String?) {
        mmkv?.putString(key,value)
    }

    override fun getString(key: String?, defValue: String?): String? {
        return mmkv?.getString(key,defValue) ?: defValue
    }
}
