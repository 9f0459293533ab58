/*
 * Rewrites every outgoing OkHttp request with fixed client headers taken from device utilities and
 * the launcher's init config. For paths that PathListCenter lists, it also adds a bearer
 * Authorization header. The config values and the device id are force-unwrapped, so the launcher
 * must be initialised before the first request, or interception throws a NullPointerException.
 */
package com.cydelor.moblie.cydalin.login.net

import android.text.TextUtils
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.utils.DeviceUtils
import com.cydelor.moblie.cydalin.login.utils.LocalInfoUtils
import okhttp3.Interceptor
import okhttp3.Response

internal class NetWorkInterceptor : Interceptor {

    //安卓的值为4
    private val WS_CLIENT_TYPE_ANDROID = "4"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val builder = originRequest.newBuilder()
        // header() replaces any value the request already carries under that name, so these fixed
        // values always win.
        builder.header("Content-Type", "application/json")

        builder.header("X-Client-Type", WS_CLIENT_TYPE_ANDROID)

        builder.header("X-Client-Sn", DeviceUtils.getDevId()!!)

        builder.header("X-App-Key", WsLoginCenterLauncher.getInstance().wsLoginCenterInitConfig.wsAppKey!!)

        builder.header("X-Prod-Id", WsLoginCenterLauncher.getInstance().wsLoginCenterInitConfig.wsAppPid!!)

        builder.header("X-Prod-Ver", WsLoginCenterLauncher.getInstance().wsLoginCenterInitConfig.wsAppVersionName!!)

        builder.header("X-Lang", LocalInfoUtils.languageForNPS)

        // Reuses wsAppPid, the same value sent as X-Prod-Id.
        builder.header("X-Plat-Id", WsLoginCenterLauncher.getInstance().wsLoginCenterInitConfig.wsAppPid!!)

        //把accessToken放到header里面
        if (PathListCenter.needBearerToken(originRequest.url.encodedPath)) {
            // Uses the user's access token only when logged in and the token is non-empty; a
            // logged-in user with an empty token falls back to noStateToken.
            var accessToken: String? = if (WsLoginCenterLauncher.getInstance().isLogin && !TextUtils.isEmpty(WSLoginCenterRequestManager.getInstance().accessToken)) {
                WSLoginCenterRequestManager.getInstance().accessToken
            } else {
                WSLoginCenterRequestManager.getInstance().noStateToken
            }
            // If both tokens are empty, the request still proceeds, just without Authorization.
            if (!TextUtils.isEmpty(accessToken)) {
                builder.header("Authorization", "Bearer $accessToken")
            }
        }

        // Keeps the original method and body; only the headers change.
        builder.method(originRequest.method, originRequest.body)
        return chain.proceed(builder.build())
    }

}
