/*
 * Wraps a Retrofit client for a user-center service and keeps the signed-in user's tokens and
 * identity in SPUtils storage. A singleton builds the client once; each public method then builds
 * a JSON body, enqueues one call on userCenterService, and forwards the result to the caller's
 * callback. Login, verification-code login and auto login persist the response through
 * saveUserInfo before calling back, so the stored tokens are already current when the caller sees
 * success. Account checks and verification-code sends first fetch a no-state token and only make
 * their own request once that token has been stored. Logout and auto-login expiry wipe the stored
 * user through clearCurrentUserInfo.
 */
package com.cydelor.moblie.cydalin.login.net

import android.text.TextUtils
import com.google.gson.JsonObject
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.bean.RefreshTokenInfo
import com.cydelor.moblie.cydalin.login.bean.UserCheckInfo
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.bean.WebLoginUrlInfo
import com.cydelor.moblie.cydalin.login.utils.LocalBroadCastUtils
import com.cydelor.moblie.cydalin.login.utils.LocalInfoUtils
import com.cydelor.moblie.cydalin.login.utils.RegexUtils
import com.cydelor.moblie.cydalin.login.utils.SPUtils
import com.cydelor.cydalin.moblie.login.R
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

class WSLoginCenterRequestManager private constructor() {
    /**
     * Sent as captcha_type by both verification-code senders, so email and phone codes are
     * requested with the same type value, 8.
     */
    internal val VERIFY_CODE_LOGIN = 8
    /**
     * Storage keys shared by the getters, saveUserInfo and clearCurrentUserInfo; a key renamed in
     * one place but not the others makes stored values unreadable.
     */
    private val SP_KEY_USER_NO_STATE_TOKEN = "sp_key_user_no_state_token"
    private val SP_KEY_USER_ACCESS_TOKEN = "sp_key_user_access_token"
    private val SP_KEY_USER_REFRESH_TOKEN = "sp_key_user_refresh_token"
    private val SP_KEY_USER_LOGIN_TOKEN = "sp_key_user_login_token"
    private val SP_KEY_USER_EMAIL = "sp_key_user_email"
    private val SP_KEY_USER_MOBILE = "sp_key_user_moblie"
    private val SP_KEY_USER_ID = "sp_key_user_id"
    val ACCOUNT_MODIFY_URL = "https://accounts.usercenter.example/web/profile"
    /**
     * Error-code threshold used by autoLogin: any failure code at or above it wipes the stored
     * user.
     */
    private val USER_AUTO_LOGIN_EXPIRE = 230000

    /**
     * Created with no level; buildRetrofitClient sets BODY or NONE from the launcher's debug flag.
     */
    private val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * The host root; buildRetrofitClient appends a separator to it when building the Retrofit base
     * URL.
     */
    private var BASE_URL = app.billing.ServerUrl.of("https://api.usercenter.example")
    private var mRetrofit: Retrofit? = null
    /**
     * Stays null if client building throws, and every request method reaches it through ?., so a
     * null service makes each call a silent no-op with no callback.
     */
    internal var userCenterService: UserCenterService? = null

    //refresh token
    private val refreshToken: String?
        get() = SPUtils.sp?.getString(SP_KEY_USER_REFRESH_TOKEN)

    /**
     * 单例持有者
     */
    object SingletonInstance {
        // Built on first access to this holder object, which is what triggers init and thus the
        // client build exactly once.
        val INSTANCE = WSLoginCenterRequestManager()
    }

    /**
     * 获取access token
     */
    val accessToken: String?
        get() {
            // Reads the record that saveUserInfo and saveAccessToken write under the access-token
            // key; it is null after clearCurrentUserInfo stores null there or if storage is
            // unavailable.
            val userTokenInfo =
                SPUtils.sp?.getParcelable(SP_KEY_USER_ACCESS_TOKEN, RefreshTokenInfo::class.java)
            // Returns the refreshToken field of that stored record, which holds the token those
            // two writers pass as its first constructor argument.
            return userTokenInfo?.refreshToken
        }

    /**
     * Written by saveUserInfo and sent by autoLogin; it is an empty string, not null, after
     * clearCurrentUserInfo.
     */
    val autoLoginToken: String?
        get() = SPUtils.sp?.getString(SP_KEY_USER_LOGIN_TOKEN)

    /**
     * Written only by requestNoStateToken; clearCurrentUserInfo leaves it in place.
     */
    val noStateToken: String?
        get() = SPUtils.sp?.getString(SP_KEY_USER_NO_STATE_TOKEN)

    /**
     * 获取当前登录用户ID
     */
    val userId: Long?
        get() = SPUtils.sp?.getLong(SP_KEY_USER_ID, 0)


    /**
     * Runs once, when the singleton holder first creates the instance.
     */
    init {
        buildRetrofitClient()
    }

    /**
     * 构建RetrofitClient
     */
    private fun buildRetrofitClient() {
        // Any failure here is only printed, leaving mRetrofit and userCenterService null.
        try {
            // Logs full request and response bodies only in debug mode and logs nothing otherwise.
            httpLoggingInterceptor.level = if (WsLoginCenterLauncher.instance.isDebugMode)
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE

            val builder = Retrofit.Builder()
            // Retrofit requires the base URL to end with a slash, and File.separator is a slash on
            // Android.
            builder.baseUrl(BASE_URL + File.separator)

            val converterFactory = GsonConverterFactory.create()
            builder.addConverterFactory(converterFactory)

            // Interceptors run in the order they are added, so the logging interceptor sees
            // requests after NetWorkInterceptor has handled them.
            val clientBuilder =
                OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                    .readTimeout(60, TimeUnit.SECONDS)  //设置读取超时时间
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(NetWorkInterceptor())
                    .addInterceptor(httpLoggingInterceptor)

            builder.client(clientBuilder.build())
            mRetrofit = builder.build()
            userCenterService = mRetrofit!!.create(UserCenterService::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注册用户
     *
     * @param account  账号
     * @param password 密码
     */
    fun registerAccount(
        account: String,
        password: String,
        callback: WSLoginCenterRequestCallback<UserInfo>
    ) {
        // Anything that is not a valid email is sent as a mobile number with account_type 1; no
        // phone check happens here.
        val jsonRequest = JsonObject()
        if (RegexUtils.isValidEmail(account))
        {
            jsonRequest.addProperty("account_type", 2)
            jsonRequest.addProperty("email", account)
        } else
        {
            jsonRequest.addProperty("account_type", 1)
            jsonRequest.addProperty("mobile", account)
        }
        jsonRequest.addProperty("password", password)
        jsonRequest.addProperty("lang", LocalInfoUtils.languageForNPS)
        jsonRequest.addProperty("country", LocalInfoUtils.iSO3Country)
        jsonRequest.addProperty("region_type", 1)
        jsonRequest.addProperty("register_type", 2)
        userCenterService?.register(jsonRequest)?.enqueue(callback)
    }

    /**
     * 用户登录
     *
     * @param emailAddress 邮箱
     * @param password 密码
     */
    fun login(
        emailAddress: String,
        password: String,
        callback: WSLoginCenterRequestCallback<UserInfo>
    ) {
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("grant_type", "password")
        jsonRequest.addProperty("app_secret", WsLoginCenterLauncher.instance.wsLoginCenterInitConfig.wsAppSecret)
        jsonRequest.addProperty("username", emailAddress)
        jsonRequest.addProperty("password", password)

        // The wrapper persists the login result before the caller's onSuccess runs, so code in
        // that callback can already read accessToken and userId.
        userCenterService?.login(jsonRequest)?.enqueue(object : SimpleWSLoginCenterCallback<UserInfo>() {
            override fun onSuccess(response: UserInfo) {
                //保存用户信息
                saveUserInfo(response)
                callback.onSuccess(response)
            }
            override fun onFail(errorCode: Int, errorMsg: String?, throwable: Throwable?) {
                callback.onFail(errorCode, errorMsg, throwable)
            }
        })
    }

    /**
     * 用户登出
     */
    fun logout(callback: WSLoginCenterRequestCallback<Any>) {
        // Local user data is cleared only when the server confirms logout; on failure the stored
        // tokens stay untouched.
        userCenterService?.logOut()
            ?.enqueue(object : SimpleWSLoginCenterCallback<Any>() {
                override fun onSuccess(response: Any) {
                    clearCurrentUserInfo()
                    callback.onSuccess(response)
                    // The logout broadcast goes out after the caller's onSuccess has returned.
                    LocalBroadCastUtils.sendUserCenterBroadCast(
                        WsLoginCenterLauncher.instance.application,
                        "ws_usercenter_user_logout",
                        null
                    )
                }

                override fun onFail(errorCode: Int, errorMsg: String?, throwable: Throwable?) {
                    callback.onFail(errorCode, errorMsg, throwable)
                }
            })
    }

    /**
     * 清除当前用户信息
     */
    fun clearCurrentUserInfo() {
        // Stores null for the token record, empty strings for text values and 0 for the id, so
        // userId reads 0 afterwards rather than null.
        SPUtils.sp?.putParcelable(SP_KEY_USER_ACCESS_TOKEN, null)
        SPUtils.sp?.putString(SP_KEY_USER_LOGIN_TOKEN, "")
        SPUtils.sp?.putString(SP_KEY_USER_REFRESH_TOKEN, "")
        SPUtils.sp?.putLong(SP_KEY_USER_ID, 0)
        SPUtils.sp?.putString(SP_KEY_USER_EMAIL, "")
        SPUtils.sp?.putString(SP_KEY_USER_MOBILE, "")
    }

    fun getWebLoginUrl(
        domainType: Int,
        redirect: String,
        brand: Int,
        callback: WSLoginCenterRequestCallback<WebLoginUrlInfo>
    ) {
        // The result goes straight to the callback, and nothing is stored.
        userCenterService?.getWebUserLoginUrl(domainType, brand, redirect)?.enqueue(callback)
    }

    /**
     *  检查用户是否存在
     */
    fun userAccountExist(
        account: String,
        callback: WSLoginCenterRequestCallback<UserCheckInfo>
    ) {
        //请求 no state token
        requestNoStateToken(object : SimpleWSLoginCenterCallback<UserInfo>() {
            // Runs only after requestNoStateToken has saved the new token, so the check request
            // follows a stored no-state token.
            override fun onSuccess(response: UserInfo) {

                if (RegexUtils.isValidEmail(account))
                //邮箱请求
                {
                    checkEmailAccountExist(account, callback)
                } else if (RegexUtils.isValidPhoneNumber(account)) {
                    //手机号请求
                    checkPhoneAccountExist(account, callback)
                } else {
                    // Input that matches neither the email nor the phone pattern fails locally
                    // with code -1 and a localized message, and no check request is sent.
                    callback.onFail(
                        -1,
                        WsLoginCenterLauncher.instance.application.getString(R.string.invalid_password_or_phone), null
                    )
                }
            }

            // A failed token request is passed through unchanged, and the existence check is never
            // sent.
            override fun onFail(errorCode: Int, errorMsg: String?, throwable: Throwable?) {
                callback.onFail(errorCode, errorMsg, throwable)
            }
        })
    }

    /**
     * 自定登录
     */
    fun autoLogin(callback: WSLoginCenterRequestCallback<UserInfo>?) {
        // Built from stored values: if no id was ever stored, userId reads 0 from the getter's
        // default.
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("app_secret", WsLoginCenterLauncher.instance.wsLoginCenterInitConfig.wsAppSecret)
        jsonRequest.addProperty("auto_login_token", autoLoginToken)
        jsonRequest.addProperty("uid", userId)

        userCenterService?.autoLogin(jsonRequest)?.enqueue(object : SimpleWSLoginCenterCallback<UserInfo>() {
            override fun onSuccess(response: UserInfo) {
                //保存用户信息
                saveUserInfo(response)
                callback?.onSuccess(response)
            }

            override fun onFail(errorCode: Int, errorMsg: String?, throwable: Throwable?) {
                // For example, code 230000 or 230001 clears the stored user, while 229999 keeps
                // it; the callback is informed either way.
                if (errorCode >= USER_AUTO_LOGIN_EXPIRE) {
                    clearCurrentUserInfo()
                }
                // The callback is optional here, so auto login can run with no listener.
                callback?.onFail(errorCode, errorMsg, throwable)
            }
        })
    }


    /**
     * 检查邮箱账号是否存在
     */
    fun checkEmailAccountExist(
        account: String,
        callback: WSLoginCenterRequestCallback<UserCheckInfo>
    ) {
        userCenterService?.checkUserExistByEmail(account)?.enqueue(callback)
    }

    /**
     * 检查电话账号是否存在
     */
    fun checkPhoneAccountExist(
        account: String,
        callback: WSLoginCenterRequestCallback<UserCheckInfo>
    ) {
        userCenterService?.checkUserExistByPhone(account)?.enqueue(callback)
    }


    /**
     * 验证码登录
     */
    fun verifyCodeLogin(
        account: String,
        verifyCode: String,
        callback: WSLoginCenterRequestCallback<UserInfo>
    ) {
        // As in registerAccount, any input that is not a valid email is sent in the mobile field.
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("app_secret", WsLoginCenterLauncher.instance.wsLoginCenterInitConfig.wsAppSecret)
        if (RegexUtils.isValidEmail(account)) {
            jsonRequest.addProperty("email", account)
        } else {
            jsonRequest.addProperty("mobile", account)
        }

        jsonRequest.addProperty("captcha", verifyCode)
        jsonRequest.addProperty("country", LocalInfoUtils.iSO3Country)
        jsonRequest.addProperty("reg_source", WsLoginCenterLauncher.instance.wsLoginCenterInitConfig.wsAppBrand)
        jsonRequest.addProperty("source_product_id", WsLoginCenterLauncher.instance.wsLoginCenterInitConfig.wsAppPid)
        jsonRequest.addProperty("region_type", 1)
        jsonRequest.addProperty("register_type", 2)
        // Verification-code login persists the user just like password login, before the callback
        // runs.
        userCenterService?.verifyCodeLogin(jsonRequest)?.enqueue(object : SimpleWSLoginCenterCallback<UserInfo>() {
            override fun onSuccess(response: UserInfo) {
                saveUserInfo(response)
                callback.onSuccess(response)
            }

            override fun onFail(errorCode: Int, errorMsg: String?, throwable: Throwable?) {
                callback.onFail(errorCode, errorMsg, throwable)
            }
        })
    }

    /**
     * 发送邮箱验证码
     *
     * @param emailAddress 邮箱
     * @param callback     callback
     */
    fun sendEmailVerifyCode(emailAddress: String, callback: WSLoginCenterRequestCallback<Any>) {
        // Asks for a no-state token first, then sends the code request with the caller's callback,
        // which also receives any token failure.
        requestNoStateToken(object : SimpleWSLoginCenterCallback<UserInfo>() {
            override fun onSuccess(response: UserInfo) {
                val jsonRequest = JsonObject()
                jsonRequest.addProperty("email", emailAddress)
                jsonRequest.addProperty("captcha_type", VERIFY_CODE_LOGIN)
                userCenterService?.sendEmailVerifyCode(jsonRequest)?.enqueue(callback)
            }

            override fun onFail(errorCode: Int, errorMsg: String?, throwable: Throwable?) {
                callback.onFail(errorCode, errorMsg, throwable)
            }
        })
    }

    /**
     * 发送电话号码验证码
     *
     * @param phoneNumber 电话号码
     * @param callback    callback
     */
    fun sendPhoneVerifyCode(phoneNumber: String, callback: SimpleWSLoginCenterCallback<Any>) {
        //请求 no state token
        requestNoStateToken(object : SimpleWSLoginCenterCallback<UserInfo>() {
            // Same sequence as the email variant, but it sends the number in the mobile field and
            // calls the phone endpoint.
            override fun onSuccess(response: UserInfo) {
                val jsonRequest = JsonObject()
                jsonRequest.addProperty("mobile", phoneNumber)
                jsonRequest.addProperty("captcha_type", VERIFY_CODE_LOGIN)
                userCenterService?.sendPhoneVerifyCode(jsonRequest)?.enqueue(callback)
            }

            override fun onFail(errorCode: Int, errorMsg: String?, throwable: Throwable?) {
                callback.onFail(errorCode, errorMsg, throwable)
            }
        })
    }

    /**
     * 请求 no state token
     */
    fun requestNoStateToken(callback: WSLoginCenterRequestCallback<UserInfo>) {
        // Uses the client_credentials grant with only the app secret, so no user token is
        // involved.
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("grant_type", "client_credentials")
        jsonRequest.addProperty("app_secret", WsLoginCenterLauncher.instance.wsLoginCenterInitConfig.wsAppSecret)
        userCenterService?.requestToken(jsonRequest)?.enqueue(object : SimpleWSLoginCenterCallback<UserInfo>() {
            override fun onSuccess(response: UserInfo) {
                // Saved before calling back, so callers chained on this request can read
                // noStateToken immediately.
                SPUtils.sp?.putString(SP_KEY_USER_NO_STATE_TOKEN, response.access_token)
                callback.onSuccess(response)
            }

            override fun onFail(errorCode: Int, errorMsg: String?, throwable: Throwable?) {
                callback.onFail(errorCode, errorMsg, throwable)
            }
        })

    }

    /**
     * 发送refresh token 请求token
     */
    fun refreshAccessToken(callback: WSLoginCenterRequestCallback<UserInfo>) {
        // Sends the stored refresh token; after clearCurrentUserInfo that is an empty string.
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("grant_type", "refresh_token")
        jsonRequest.addProperty("app_secret", WsLoginCenterLauncher.instance.wsLoginCenterInitConfig.wsAppSecret)
        jsonRequest.addProperty("refresh_token", refreshToken)
        // The response is passed straight to the callback without being stored; saveAccessToken
        // and saveRefreshToken are the separate ways to persist new tokens.
        userCenterService?.requestToken(jsonRequest)?.enqueue(callback)
    }

    /**
     * 保存用户登录信息
     */
    fun saveUserInfo(userInfo: UserInfo) {
        // Pairs the access token with the current time in milliseconds, so the stored record also
        // shows when the token was saved.
        SPUtils.sp?.putParcelable(
            SP_KEY_USER_ACCESS_TOKEN,
            RefreshTokenInfo(userInfo.access_token, System.currentTimeMillis())
        )
        SPUtils.sp?.putString(SP_KEY_USER_LOGIN_TOKEN, userInfo.auto_login_token)
        SPUtils.sp?.putString(SP_KEY_USER_REFRESH_TOKEN, userInfo.refresh_token)
        // A missing uid is stored as 0, the same value clearCurrentUserInfo writes.
        SPUtils.sp?.putLong(SP_KEY_USER_ID, userInfo.uid ?: 0)
        // Email and mobile are only overwritten when present, so a response without them keeps
        // earlier values, for example an email saved at registration login survives a later
        // phone-code login.
        if (!TextUtils.isEmpty(userInfo.email))
        {
            SPUtils.sp?.putString(SP_KEY_USER_EMAIL, userInfo.email)
        }
        if (!TextUtils.isEmpty(userInfo.mobile))
        {
            SPUtils.sp?.putString(SP_KEY_USER_MOBILE, userInfo.mobile)
        }
    }

    /**
     * 保存Refresh Token
     */
    fun saveRefreshToken(token: String?) {
        // Overwrites only the refresh token; the other stored values are left as they are.
        SPUtils.sp?.putString(SP_KEY_USER_REFRESH_TOKEN, token)
    }

    /**
     * 保存AccessToken
     */
    fun saveAccessToken(token: String?) {
        // Writes a fresh record with the current time, replacing the one saveUserInfo wrote.
        SPUtils.sp?.putParcelable(
            SP_KEY_USER_ACCESS_TOKEN,
            RefreshTokenInfo(token, System.currentTimeMillis())
        )
    }

    /**
     * Both accessors return the same holder instance; the JvmName keeps the property getter from
     * clashing with the explicit getInstance() that Java callers use.
     */
    companion object {

        /**
         * 获取WSLoginCenterRequestManager单例
         */
        @get:JvmName("instanceProperty")
        val instance: WSLoginCenterRequestManager
            get() = SingletonInstance.INSTANCE

        /**
         * Gives Java callers a static WSLoginCenterRequestManager.getInstance().
         */
        @JvmStatic
        fun getInstance() = instance
    }


}
