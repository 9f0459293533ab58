/*
 * A process-wide holder that initializes MMKV and keeps the application context for Storage's
 * later initialization. Initialization counts as done once MMKV.initialize has returned a
 * non-empty root folder; initialize then skips the MMKV call.
 */
package com.cydelor.storagesdk

import android.content.Context
import com.tencent.mmkv.MMKV

class StorageSdkInitializer {

    var appContext: Context? = null

    @Volatile
    private var rootDir: String? = null

    val isInitialized: Boolean
        get() = !rootDir.isNullOrEmpty()


    @Synchronized
    fun initialize(context: Context) {
        appContext = context.applicationContext
        // appContext is replaced on every call, even after initialization.
        if (rootDir.isNullOrEmpty()) {
            rootDir = MMKV.initialize(appContext)
        }
    }

    companion object {
        private val lazyInstance: Lazy<StorageSdkInitializer> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StorageSdkInitializer() }

        fun getInstance(): StorageSdkInitializer {
            return lazyInstance.value
        }

        fun a(): StorageSdkInitializer = getInstance()

        /** The initialised storage SDK, or null before initialize has found its root folder. */
        fun getConfig(): StorageSdkInitializer? = getInstance().takeIf { it.isInitialized }
    }
}
