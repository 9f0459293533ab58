/*
 * Finishes a logout started through the login center, and local login state is cleared either way.
 * Success notifies every listener and passes true. Failure also clears the login center's cached
 * state, skips the listeners and passes false.
 */
package app.logout

import com.cydelor.moblie.cydalin.login.WSLoginCenterCommonCallback
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.common.login.LoginManager

class LogoutCallback(private val loginManager: LoginManager, private val callback: ((Boolean) -> Unit)?) : WSLoginCenterCommonCallback {

    override fun onSuccess(response: Any) {
        LoginManager.logout(loginManager)
        loginManager.listeners.forEach {
            it.onLoginOutSuccess()
        }
        callback?.invoke(true)
    }

    override fun onFail(code: Int, msg: String?, t: Throwable?) {
        LoginManager.logout(loginManager)
        WsLoginCenterLauncher.getInstance().cleanLoginStateCache()
        callback?.invoke(false)
    }
}
