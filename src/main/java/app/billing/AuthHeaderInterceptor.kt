/*
 * Rebuilds every outgoing request with a fixed set of client headers (content type, client type,
 * device id, app key, product ids, app version and language) plus an optional bearer token. It
 * then passes the rebuilt request down the chain, carrying over the original method and body
 * unchanged.
 */
package app.billing

import android.text.TextUtils
import app.util.DeviceInfo
import com.blankj.utilcode.util.AppUtils
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydelor.moblie.cydalin.login.utils.LocalInfoUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val chainImpl = chain as RealInterceptorChain
        val request = chainImpl.request()
        // The version name is read on every request, so X-Prod-Ver follows the installed app
        // version.
        val appVersionName = AppUtils.getAppVersionName()

        // addHeader appends, so a header the caller already set under the same name is sent
        // alongside these values and is not replaced.
        val build: Request = request.newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("X-Client-Type", "4")
            .addHeader("X-Client-Sn", DeviceInfo.getDeviceId() ?: "")
            .addHeader("X-App-Key", "YOUR_APP_KEY")
            .addHeader("X-Prod-Id", "YOUR_PRODUCT_ID")
            .addHeader("X-Prod-Ver", appVersionName)
            .addHeader("X-Lang", LocalInfoUtils.languageForNPS)
            .addHeader("X-Plat-Id", "YOUR_PRODUCT_ID")
            .apply {
                // Logged-in users send their access token, everyone else the stateless token
                val token = if (WsLoginCenterLauncher.instance?.isLogin == true &&
                    !TextUtils.isEmpty(WSLoginCenterRequestManager.getInstance().accessToken)
                ) {
                    WSLoginCenterRequestManager.getInstance().accessToken
                } else {
                    WSLoginCenterRequestManager.getInstance().noStateToken
                }
                // Example: a logged-in user with an empty access token falls back to the stateless
                // token, and if that is empty too, no Authorization header is sent.
                if (!TextUtils.isEmpty(token)) {
                    addHeader("Authorization", "Bearer $token")
                }
            }
            .method(request.method, request.body)
            .build()
        return chainImpl.proceed(build)
    }
}
