/*
 * Relays a result query to a DataCallback, first writing the requesting task id onto the returned
 * data, and passes transport failures to onError.
 */
package app.network.task

import app.billing.DataCallback
import com.cydalin.common.network.bean.ApiResult
import com.cydalin.process.network.bean.QueryResultData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QueryResultCallback(
    private val callback: DataCallback<QueryResultData>,
    private val taskId: String
) : Callback<ApiResult<QueryResultData>> {
    override fun onFailure(call: Call<ApiResult<QueryResultData>>, t: Throwable) {
        callback.onError(t)
    }

    override fun onResponse(
        call: Call<ApiResult<QueryResultData>>,
        response: Response<ApiResult<QueryResultData>>
    ) {
        response.body()?.let {
            it.data?.taskId = taskId
        }
        // onSuccess gets null when the body or its data is absent, for example on an HTTP error.
        callback.onSuccess(response.body()?.data)
    }
}
