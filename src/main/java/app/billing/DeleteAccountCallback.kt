/*
 * Reports an account deletion result to a DataCallback as a LogoutAccountEvent, and it always does
 * so through onSuccess; the event's flag tells whether deletion succeeded. Failure messages
 * default to a localized string. That string is replaced by the server's msg when the error body
 * parses as ApiResult.
 */
package app.billing

import app.core.AppContext
import app.event.LogoutAccountEvent
import com.google.gson.Gson
import com.cydalin.common.R
import com.cydalin.common.network.bean.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteAccountCallback(private val callback: DataCallback<LogoutAccountEvent>?) : Callback<ApiResult<Any?>> {
    override fun onFailure(call: Call<ApiResult<Any?>>, t: Throwable) {
        val errMsg = AppContext.context.resources.getString(R.string.str_err_delete_u)
        callback?.onSuccess(LogoutAccountEvent(false, errMsg))
    }

    override fun onResponse(call: Call<ApiResult<Any?>>, response: Response<ApiResult<Any?>>) {
        if (response.isSuccessful && response.body()?.code == 0) {
            callback?.onSuccess(LogoutAccountEvent(true))
        } else {
            val errorBody = response.errorBody()?.charStream()?.readText()
            var errMsg: String? = AppContext.context.resources.getString(R.string.str_err_delete_u)
            if (!errorBody.isNullOrEmpty()) {
                try {
                    // If parsing throws, the localized default stays. A parsed body without msg
                    // gives null.
                    errMsg = Gson().fromJson(errorBody, ApiResult::class.java).msg
                } catch (e: Exception) {
                }
            }
            callback?.onSuccess(LogoutAccountEvent(false, errMsg))
        }

    }

}
