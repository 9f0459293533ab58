/*
 * Runs the success and failure results as coroutines in the owner's lifecycleScope, so subclasses
 * handle them in safeOnSuccess and safeOnFail on the main thread.
 */
package com.cydelor.moblie.cydalin.login.net

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal abstract class LifecycleScopeCallback<T>(var lifecycleOwner: LifecycleOwner) : SimpleWSLoginCenterCallback<T>(){

    abstract fun safeOnSuccess(response: T)

    abstract fun safeOnFail(code: Int, msg: String?, t: Throwable?)

    override fun onSuccess(response: T) {
        // If the owner is already destroyed, its scope is cancelled and this handler never runs.
        lifecycleOwner.lifecycleScope.launch{
            safeOnSuccess(response)
        }
    }

    override fun onFail(code: Int, msg: String?, t: Throwable?) {
        lifecycleOwner.lifecycleScope.launch {
            safeOnFail(code, msg, t)
        }
    }
}
