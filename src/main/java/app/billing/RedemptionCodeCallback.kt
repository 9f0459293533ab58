/*
 * Turns a redemption-code response into a RedemptionCodeResult passed to the given lambda. Success
 * needs HTTP success and body code 0. A nonzero code passes the body's msg, and an HTTP error
 * tries to parse the error body as ApiResult for its msg. Transport failures are only logged and
 * never reach the lambda.
 */
package app.billing

import app.util.fromJson
import com.cydalin.common.network.bean.ApiResult
import app.log.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RedemptionCodeCallback(private val callback: (RedemptionCodeResult) -> Unit, label: String) : Callback<ApiResult<Any?>> {
    override fun onFailure(call: Call<ApiResult<Any?>>, t: Throwable) {
        Logger.d("UserCenterModule", "redemptionCode onFailure:err=${t.message}")
    }

    override fun onResponse(call: Call<ApiResult<Any?>>, response: Response<ApiResult<Any?>>) {
        if (response.isSuccessful) {
            if (response.body()?.code == 0) {
                callback(RedemptionCodeResult(true))
            } else {
                val copyBody = "redemptionCode responseStatusCode=200, responseBody=${response.body()}"
                Logger.d("UserCenterModule", "requestRedemptionCode failed $copyBody")
                callback(RedemptionCodeResult(false, response.body()?.msg))
            }
        } else {
            // string() consumes the error body, so it is read once here and reused for both
            // logging and parsing.
            val errorBody = response.errorBody()?.string()
            val copyBody = "redemptionCode responseStatusCode=${response.code()}, errorBody=$errorBody}"
            Logger.d("UserCenterModule", "requestRedemptionCode failed $copyBody")
            val errMsg = errorBody
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    try {
                        it.fromJson(ApiResult::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
            // A missing, empty or unparsable error body gives a null errMsg in the result.
            callback(RedemptionCodeResult(false, (errMsg as ApiResult<*>?)?.msg))
        }
    }
}
