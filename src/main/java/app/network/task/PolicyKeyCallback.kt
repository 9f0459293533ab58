/*
 * Resumes a suspended coroutine with a policy key once a Retrofit call with an empty payload
 * completes. A transport failure yields an empty string, and any response, whatever its HTTP code,
 * yields the key already held in the given PolicyResultData.
 */
package app.network.task

import android.util.Log
import com.cydalin.common.network.bean.ApiResult
import com.cydalin.process.network.bean.PolicyResultData
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

class PolicyKeyCallback(private val continuation: CancellableContinuation<String>, private val data: PolicyResultData) : Callback<ApiResult<Void>> {
    override fun onFailure(call: Call<ApiResult<Void>>, t: Throwable) {
        Log.d("ImageNetWorkEntity","onFailure: ${t.message}")
        if (!continuation.isCancelled) {
            continuation.resume("")
        }
    }

    override fun onResponse(call: Call<ApiResult<Void>>, response: Response<ApiResult<Void>>) {
        Log.d("ImageNetWorkEntity","onResponse: ${response.raw().message}, code :${response.raw().code}")
        val key = data.key
        // Resumes only if the coroutine has not been cancelled.
        if (!continuation.isCancelled) {
            continuation.resume(key)
        }
    }
}
