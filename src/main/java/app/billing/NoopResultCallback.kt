/*
 * Callback for requests whose outcome is ignored. Failures and responses, successful or not, are
 * accepted and dropped.
 */
package app.billing

import com.cydalin.common.network.bean.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoopResultCallback : Callback<ApiResult<Any?>> {
    override fun onFailure(call: Call<ApiResult<Any?>>, t: Throwable) {
    }

    override fun onResponse(call: Call<ApiResult<Any?>>, response: Response<ApiResult<Any?>>) {
        if (response.isSuccessful && response.body()?.code == 0) {
        } else {
        }
    }

}
