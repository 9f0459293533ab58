/*
 * Adapts Retrofit's Callback to the onSuccess/onFail pair, folding transport errors, HTTP errors
 * and nonzero business codes into one failure path. Only a successful HTTP response whose body has
 * code 0 reaches onSuccess with its data.
 */
package com.cydelor.moblie.cydalin.login.net

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response

abstract class SimpleWSLoginCenterCallback<T> :
    WSLoginCenterRequestCallback<T> {
    override fun onFailure(call: Call<NetWorkResult<T>>, t: Throwable) {
        // Transport failures report code -1 and an empty message, with the throwable kept.
        onFail(-1,"",t)
    }

    override fun onResponse(call: Call<NetWorkResult<T>>, response: Response<NetWorkResult<T>>) {

        if (!response.isSuccessful) {
            val body = response.errorBody()
            if (body != null) {
                try {
                    val b = ByteArray(body.byteStream().available())
                    body.byteStream().read(b)
                    val s = String(b, charset("UTF-8"))
                    // An error body such as {"code":1001,"msg":"x"} yields onFail(1001, "x");
                    // unparsable text throws and lands in the catch as -1.
                    val result: NetWorkResult<*>? = Gson().fromJson(
                        s,
                        NetWorkResult::class.java
                    )
                    if (result != null) {
                        onFail(result.code, result.msg, null)
                    } else {
                        onFail(response.code(), response.message(), null)
                    }
                }catch (e:Exception){
                    onFail(-1,e.message,null)
                }
            } else {
                // With no error body, the HTTP status code and reason phrase are reported.
                val message = response.raw()
                onFail(message.code, message.message,null)
            }
            return
        }

        val apiResult = response.body()

        if (apiResult == null) {
            val message = response.raw()
            onFail(message.code, message.message,null)
        } else {
            // Example: HTTP 200 with code 0 calls onSuccess(data); HTTP 200 with code 2001 calls
            // onFail(2001, msg).
            if (apiResult.code != 0) {
                onFail(apiResult.code,apiResult.msg,null)
            } else {
                onSuccess(apiResult.data)
            }
        }

    }

}
