/*
 * A singleton facade that the app calls for the login flow. initConfig stores the application,
 * config and debug flag and initializes the storage SDK, so it must run before anything reads
 * those lateinit fields. Each network operation delegates to WSLoginCenterRequestManager.instance
 * through a SimpleWSLoginCenterCallback adapter. The adapter forwards failures unchanged and turns
 * typed responses into simple values for WSLoginCenterCommonCallback. Token and user state live in
 * the request manager, and accessToken, userId and isLogin read it there on every access.
 */
package com.cydelor.moblie.cydalin.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.cydelor.moblie.cydalin.login.bean.UserCheckInfo
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.bean.WebLoginUrlInfo
import com.cydelor.moblie.cydalin.login.net.SimpleWSLoginCenterCallback
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydelor.storagesdk.StorageSdkInitializer
import com.cydelor.cydalin.moblie.login.R

class WsLoginCenterLauncher private constructor() {

    /**
     * The nested object is initialized on first access, so the single instance is created lazily
     * the first time instance or getInstance is used.
     */
    object SingletonInstance {
        val INSTANCE = WsLoginCenterLauncher()
    }

    companion object {
        /**
         * Renaming the getter keeps it from clashing on the JVM with the explicit getInstance()
         * that Java callers use.
         */
        @get:JvmName("instanceProperty")
        val instance: WsLoginCenterLauncher
            get() = SingletonInstance.INSTANCE

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Reading either lateinit field before initConfig throws UninitializedPropertyAccessException.
     */
    lateinit var wsLoginCenterInitConfig: WsLoginCenterInitConfig
    lateinit var application: Application
    var isDebugMode = false

    fun initConfig(application: Application, wsLoginCenterInitConfig: WsLoginCenterInitConfig, isDebugMode: Boolean) {
        this.wsLoginCenterInitConfig = wsLoginCenterInitConfig
        this.application = application
        this.isDebugMode = isDebugMode
        StorageSdkInitializer.getInstance().initialize(application)
    }

    val accessToken: String? get() = WSLoginCenterRequestManager.instance.accessToken

    val userId: Long? get() = WSLoginCenterRequestManager.instance.userId


    /**
     * Opens LoginActivity, and only when context is an Activity applies the bottom-to-top slide. A
     * non-Activity context gets the default transition.
     */
    fun launchLogin(context: Context, params: WSLoginCenterBoosterParams) {
        context.startActivity(Intent(context, LoginActivity::class.java))
        context.also { if (it is Activity) it.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_keep_origin) }
    }

    /**
     * The UserInfo from a successful auto-login is dropped, and callers receive an empty string.
     */
    fun autoLogin(callback: WSLoginCenterCommonCallback) {
        WSLoginCenterRequestManager.instance.autoLogin(object : SimpleWSLoginCenterCallback<UserInfo>() {
            override fun onFail(error_code: Int, message: String?, exception: Throwable?) {
                callback.onFail(error_code, message, exception)
            }

            override fun onSuccess(response: UserInfo) {
                callback.onSuccess("")
            }
        })
    }

    /**
     * 获取前端web登录url
     */
    fun getWebLoginUrl(domainType: Int, redirect: String, brand: Int, callback: WSLoginCenterCommonCallback) {
        WSLoginCenterRequestManager.instance.getWebLoginUrl(domainType, redirect, brand, object : SimpleWSLoginCenterCallback<WebLoginUrlInfo>() {
            override fun onFail(error_code: Int, message: String?, exception: Throwable?) {
                callback.onFail(error_code, message, exception)
            }

            override fun onSuccess(response: WebLoginUrlInfo) {
                // If the server omits login_url, the manager's ACCOUNT_MODIFY_URL is returned
                // instead.
                callback.onSuccess(response.login_url ?: WSLoginCenterRequestManager.instance.ACCOUNT_MODIFY_URL)
            }
        })
    }

    fun logOut(callback: WSLoginCenterCommonCallback) {
        WSLoginCenterRequestManager.instance.logout(object : SimpleWSLoginCenterCallback<Any>() {
            override fun onFail(error_code: Int, message: String?, exception: Throwable?) {
                callback.onFail(error_code, message, exception)
            }

            override fun onSuccess(response: Any) {
                callback.onSuccess("")
            }
        })
    }

    /**
     * Login state depends only on a non-empty stored auto-login token, not on the access token.
     */
    val isLogin
        get() = !TextUtils.isEmpty(WSLoginCenterRequestManager.instance.autoLoginToken)


    /**
     * 主动刷新token
     * 失败时改用自动登录
     */

    fun refreshAccessToken(callback: WSLoginCenterCommonCallback) {
        // On refresh failure the refresh error is dropped and auto-login runs instead. The caller
        // then sees auto-login's error or "success", the same value as a direct refresh success.
        WSLoginCenterRequestManager.instance.refreshAccessToken(object : SimpleWSLoginCenterCallback<UserInfo>() {
            override fun onFail(error_code: Int, message: String?, exception: Throwable?) {
                //改用自动登录
                WSLoginCenterRequestManager.instance.autoLogin(object : SimpleWSLoginCenterCallback<UserInfo>() {
                    override fun onFail(error_code: Int, message: String?, exception: Throwable?) {
                        callback.onFail(error_code, message, exception)
                    }

                    override fun onSuccess(response: UserInfo) {
                        callback.onSuccess("success")
                    }
                })
            }

            // The new access and refresh tokens are stored before the caller is notified; the
            // fallback auto-login path saves nothing in this class.
            override fun onSuccess(response: UserInfo) {
                WSLoginCenterRequestManager.instance.apply {
                    saveAccessToken(response.access_token)
                    saveRefreshToken(response.refresh_token)
                }
                callback.onSuccess("success")
            }
        })
    }

    /**
     * 请求登录是否存在账号
     */
    fun checkUserAccountExist(account: String, callback: WSLoginCenterCommonCallback) {
        // An empty account is reported through onSuccess with a localized message string, not
        // onFail. This path needs initConfig to have set application.
        if (TextUtils.isEmpty(account)) {
            callback.onSuccess(instance.application.getString(R.string.invalid_password_or_phone))
            return
        }
        WSLoginCenterRequestManager.instance.userAccountExist(account, object : SimpleWSLoginCenterCallback<UserCheckInfo>() {
            override fun onFail(error_code: Int, message: String?, exception: Throwable?) {
                callback.onFail(error_code, message, exception)
            }

            override fun onSuccess(response: UserCheckInfo) {
                // Only exists == 1 yields true; any other value, such as 0, yields false.
                if (response.exists == 1) {
                    callback.onSuccess(true)
                } else {
                    callback.onSuccess(false)
                }
            }
        })
    }

    /**
     * 清理用户的登录缓存
     */
    fun cleanLoginStateCache() {
        // Clears the user data held by the request manager; no network call or callback is
        // involved.
        WSLoginCenterRequestManager.instance.clearCurrentUserInfo()
    }


}
