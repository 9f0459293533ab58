/*
 * Saves a fetched UserInfo to the repository before handing it to the callback. Responses without
 * data and transport failures are dropped, and in those cases the callback is never invoked.
 */
package app.billing

import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydalin.common.network.bean.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserInfoCallback(
    private val repository: UserInfoRepository,
    private val callback: DataCallback<UserInfo>?,
) : Callback<ApiResult<UserInfo>> {

    override fun onResponse(call: Call<ApiResult<UserInfo>>, response: Response<ApiResult<UserInfo>>) {
        response.body()?.data?.let { userInfo ->
            repository.saveUserInfo(userInfo)
            callback?.onSuccess(userInfo)
        }
    }

    override fun onFailure(call: Call<ApiResult<UserInfo>>, t: Throwable) {

    }

}
