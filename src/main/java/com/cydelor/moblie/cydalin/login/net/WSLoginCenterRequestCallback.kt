/*
 * Extends Retrofit's Callback with unwrapped success data and a code/message/throwable failure
 * hook.
 */
package com.cydelor.moblie.cydalin.login.net

import retrofit2.Callback

interface WSLoginCenterRequestCallback<T> : Callback<NetWorkResult<T>> {

    fun onSuccess(response: T)

    fun onFail(code: Int, msg: String?, t: Throwable?)

}
