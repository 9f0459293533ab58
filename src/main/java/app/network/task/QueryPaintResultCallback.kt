/*
 * Forwards a paint-result query to a DataCallback. It stamps the result with the task id it was
 * requested for and sends transport failures to onError.
 */
package app.network.task

import app.billing.DataCallback
import com.cydalin.common.network.bean.ApiResult
import com.cydalin.process.network.bean.QueryPaintResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QueryPaintResultCallback(
    private val callback: DataCallback<QueryPaintResult>,
    private val taskId: String
) : Callback<ApiResult<QueryPaintResult>> {
    override fun onFailure(call: Call<ApiResult<QueryPaintResult>>, t: Throwable) {
        callback.onError(t)
    }

    override fun onResponse(
        call: Call<ApiResult<QueryPaintResult>>,
        response: Response<ApiResult<QueryPaintResult>>
    ) {
        response.body()?.let {
            it.data?.taskId = taskId
        }
        // A missing body or missing data, as with an HTTP error, reaches onSuccess as null.
        callback.onSuccess(response.body()?.data)
    }
}
