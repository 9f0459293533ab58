/*
 * Declares the login center's Retrofit endpoints, each returning a Call whose body is wrapped in
 * NetWorkResult, so it can be passed to a SimpleWSLoginCenterCallback. Paths come from
 * PathListCenter, so whether a call carries a bearer token follows from that object's list. login
 * and requestToken share tokenPath and take the same JsonObject body. The two user-exist checks
 * share one path and differ only in the query parameter.
 */
package com.cydelor.moblie.cydalin.login.net

import com.cydelor.moblie.cydalin.login.bean.UserCheckInfo
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.bean.WebLoginUrlInfo
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface UserCenterService {

    //web和app互相拉取登录状态的链接
    @GET(PathListCenter.takeLoginUrl)
    fun getWebUserLoginUrl(@Query("domain_type") domainType: Int, @Query("brand") brand: Int, @Query("redirect") redirect: String): Call<NetWorkResult<WebLoginUrlInfo>>

    //用户登录接口 登录成功的user info, 和重新获取token的接口
    @POST(PathListCenter.tokenPath)
    fun login(@Body request: JsonObject): Call<NetWorkResult<UserInfo>>

    //获取重新获取用户信息
    @POST(PathListCenter.tokenPath)
    fun requestToken(@Body request: JsonObject): Call<NetWorkResult<UserInfo>>

    //获取用户信息的接口
    @GET(PathListCenter.registPath)
    fun requestUserInfo(): Call<NetWorkResult<UserInfo>>

    //用户注册的接口
    @POST(PathListCenter.registPath)
    fun register(@Body request: JsonObject): Call<NetWorkResult<UserInfo>>

    //登出接口
    @DELETE(PathListCenter.logout)
    fun logOut(): Call<NetWorkResult<Any>>

    //邮箱发验证码
    @POST(PathListCenter.emailVerifyCode)
    fun sendEmailVerifyCode(@Body request: JsonObject): Call<NetWorkResult<Any>>

    //phone发验证码
    @POST(PathListCenter.phoneVerifyCode)
    fun sendPhoneVerifyCode(@Body request: JsonObject): Call<NetWorkResult<Any>>

    //phone验证码登录
    @POST(PathListCenter.verifyCodeLogin)
    fun verifyCodeLogin(@Body request: JsonObject): Call<NetWorkResult<UserInfo>>

    //自动登录
    @POST(PathListCenter.autoLogin)
    fun autoLogin(@Body request: JsonObject): Call<NetWorkResult<UserInfo>>

    //查看用户是否存在
    @GET(PathListCenter.userExistPath)
    fun checkUserExistByEmail(@Query("email") email : String) : Call<NetWorkResult<UserCheckInfo>>

    //查看用户是否存在
    @GET(PathListCenter.userExistPath)
    fun checkUserExistByPhone(@Query("mobile") mobile : String) : Call<NetWorkResult<UserCheckInfo>>

}
