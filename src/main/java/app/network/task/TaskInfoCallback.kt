/*
 * Turns a Retrofit TaskInfo call into a TaskInfo for a suspended coroutine, which never resumes
 * with an exception. A failed call carries ErrMsg code 0 with the throwable's text, and a response
 * without data carries code 1 with a fixed message, so callers tell the outcomes apart by the
 * error field.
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

class TaskInfoCallback(private val continuation : CancellableContinuation<TaskInfo>) : Callback<ApiResult<TaskInfo>> {
    override fun onFailure(call: Call<ApiResult<TaskInfo>>, t: Throwable) {
        val info = TaskInfo("")
        info.error = ErrMsg(0, t.toString())
        // Resumes only if the coroutine was not cancelled; onResponse applies the same check.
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
