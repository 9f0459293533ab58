/*
 * Hands a suspended coroutine a TaskInfo for every outcome of a Retrofit call. A transport failure
 * is recorded as ErrMsg code 0 with the throwable's text, and a body lacking data is recorded as
 * code 1, so the caller checks the error field and never catches.
 */
package app.network.task

import com.cydalin.common.network.bean.ApiResult
import com.cydalin.process.network.bean.ErrMsg
import com.cydalin.process.network.bean.TaskInfo
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

class TaskInfoErrorCallback(private val continuation : CancellableContinuation<TaskInfo>) : Callback<ApiResult<TaskInfo>> {
    override fun onFailure(call: Call<ApiResult<TaskInfo>>, t: Throwable) {
        val info = TaskInfo("")
        info.error = ErrMsg( 0, t.toString())
        // Skipped once the coroutine is cancelled, in both callbacks.
        if (!continuation.isCancelled) {
            continuation.resume(info)
        }
    }

    override fun onResponse(
        call: Call<ApiResult<TaskInfo>>,
        response: Response<ApiResult<TaskInfo>>
    ) {
        var info = response.body()?.data
        if (info == null) {
            info = TaskInfo("")
            info.error = ErrMsg(1, "data failed")
        }
        if (!continuation.isCancelled) {
            continuation.resume(info)
        }
    }
}
