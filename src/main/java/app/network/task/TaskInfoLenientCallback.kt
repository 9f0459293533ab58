/*
 * Bridges a Retrofit TaskInfo call to a suspended coroutine. Either callback resumes it with a
 * TaskInfo unless the coroutine was cancelled, so the caller never sees the exception or the HTTP
 * status.
 */
package app.network.task

import com.cydalin.common.network.bean.ApiResult
import com.cydalin.process.network.bean.TaskInfo
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * 宽容回调：网络失败或 data 为空时，不填充 ErrMsg，只返回空 TaskInfo。
 */
class TaskInfoLenientCallback(private val continuation : CancellableContinuation<TaskInfo>) : Callback<ApiResult<TaskInfo>> {
    override fun onFailure(call: Call<ApiResult<TaskInfo>>, t: Throwable) {
        val info = TaskInfo("")
        if (!continuation.isCancelled) {
            continuation.resume(info)
        }
    }

    override fun onResponse(
        call: Call<ApiResult<TaskInfo>>,
        response: Response<ApiResult<TaskInfo>>
    ) {
        // Data present in the body is passed through unchanged.
        val info = response.body()?.data ?: TaskInfo("")
        if (!continuation.isCancelled) {
            continuation.resume(info)
        }
    }
}
