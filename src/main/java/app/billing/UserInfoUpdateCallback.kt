/*
 * Posts an UpdateUserInfoEvent for a user-info update. On HTTP success with body code 0, the event
 * carries the value the caller submitted, not the response data. Any other outcome posts a failure
 * whose text names the status code or the whole body.
 */
package app.billing

import app.event.UpdateUserInfoEvent
import com.cydalin.common.network.bean.ApiResult
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserInfoUpdateCallback(private val value: String, label: String) : Callback<ApiResult<Avatar>> {
    override fun onFailure(call: Call<ApiResult<Avatar>>, t: Throwable) {
        EventBus.getDefault().post(UpdateUserInfoEvent(false, null, "updateUserInfo responseFailed:throwable=$t"))
    }

    override fun onResponse(call: Call<ApiResult<Avatar>>, response: Response<ApiResult<Avatar>>) {
        if (response.isSuccessful && response.body()?.code == 0) {
            EventBus.getDefault().post(UpdateUserInfoEvent(true, value))
        } else {
            val copyBody = if (response.isSuccessful) "updateUserInfo responseCode=200, responseBody=${response.body()}"
            else "updateUserInfo responseFailed:responseCode=${response.code()}"
            EventBus.getDefault().post(UpdateUserInfoEvent(false, null, copyBody))
        }
    }
}
