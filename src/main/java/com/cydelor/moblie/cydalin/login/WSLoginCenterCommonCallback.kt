/*
 * Reports a request's outcome: a success payload, or a failure code, message and cause.
 */
package com.cydelor.moblie.cydalin.login

interface WSLoginCenterCommonCallback {
    fun onSuccess(response: Any)
    fun onFail(code: Int = -1, msg: String?, t: Throwable?)
}
