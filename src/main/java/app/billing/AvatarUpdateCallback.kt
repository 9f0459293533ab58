/*
 * Turns an avatar update response into an UpdateAvatarEvent posted on the default EventBus. Only
 * HTTP success with body code 0 counts as success and carries the returned Avatar; every other
 * outcome posts a failure event with a diagnostic text.
 */
package app.billing

import app.event.UpdateAvatarEvent
import com.cydalin.common.network.bean.ApiResult
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AvatarUpdateCallback(label: String) : Callback<ApiResult<Avatar>> {
    override fun onFailure(call: Call<ApiResult<Avatar>>, t: Throwable) {
        EventBus.getDefault().post(UpdateAvatarEvent(false, null, "updateAvatar responseFailed:throwable=$t"))
    }

    override fun onResponse(call: Call<ApiResult<Avatar>>, response: Response<ApiResult<Avatar>>) {
        if (response.isSuccessful && response.body()?.code == 0) {
            response.body()!!.data.let {
                EventBus.getDefault().post(UpdateAvatarEvent(true, it))
            }
        } else {
            // An HTTP success with a nonzero code puts the whole body in the message; an HTTP
            // error puts only its status code there.
            val copyBody = if (response.isSuccessful) "updateAvatar responseCode=200, responseBody=${response.body()}"
            else "updateAvatar responseFailed:responseCode=${response.code()}"
            EventBus.getDefault().post(UpdateAvatarEvent(false, null, copyBody))
        }
    }
}
