/*
 * Creates one named key-value store on the first read of sp and returns that same instance
 * afterwards.
 */
package com.cydelor.moblie.cydalin.login.utils

import app.storage.KeyValueStore
import com.cydelor.storagesdk.Storage
import com.cydelor.storagesdk.StorageSdkInitializer
import java.util.Objects

object SPUtils {
    private var store: KeyValueStore? = null

    private fun initSp() {
        if (store == null) {
            // the storage SDK must be initialized before a storage is created
            Objects.requireNonNull(StorageSdkInitializer.getConfig())
            store = Storage("WS_GX_UserCenter")
        }
    }

    val sp: KeyValueStore?
        get() {
            initSp()
            return store
        }
}
