/*
 * Forwards an untyped ApiResult call to a DataCallback: failures go to onError, and responses go
 * to onSuccess with the body's data, or null when there is none.
 */
package app.network.task

import app.billing.DataCallback
import com.cydalin.common.network.bean.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResultCallback(private val listener : DataCallback<Any> ) : Callback<ApiResult<Any>> {

    override fun onFailure(call: Call<ApiResult<Any>>, t: Throwable) {
        listener.onError(t)
    }

    override fun onResponse(
        call: Call<ApiResult<Any>>,
        response: Response<ApiResult<Any>>
    ) {
        listener.onSuccess(response.body()?.data)
    }
}
