/*
 * Declares the Retrofit endpoints for account management: fetching and editing the account,
 * uploading an avatar, deleting the user, requesting a captcha and redeeming a plan. Each method
 * returns an unstarted Call that the caller must execute or enqueue.
 */
package app.net.api

import app.billing.Avatar
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydalin.common.network.bean.ApiResult
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PATCH
import retrofit2.http.Path

interface AccountApi {

    @GET("/v3/user/account")
    fun getAccount(): Call<ApiResult<UserInfo>>

    @PATCH("/v3/user/account/info")
    fun updateAccountInfo(@Body param: JsonObject): Call<ApiResult<Avatar>>

    @POST("/v3/user/account/avatar")
    fun uploadAvatar(@Body param: JsonObject): Call<ApiResult<Avatar>>

    @POST("/v3/user/del-user")
    fun deleteAccount(@Body param: JsonObject): Call<ApiResult<Any?>>

    /**
     * The type argument fills the path segment, so type "abc" posts to /v3/user/abc/captcha.
     */
    @POST("/v3/user/{type}/captcha")
    fun sendCaptcha(@Path("type") type: String, @Body param: JsonObject): Call<ApiResult<Any?>>

    @POST("/v3/plan/api/redeem")
    fun redeemPlan(@Body param: JsonObject): Call<ApiResult<Any>>

}
