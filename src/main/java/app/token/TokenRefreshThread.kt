/*
 * Runs a background looper thread that refreshes the access token right after start and then every
 * 50 minutes. start creates a Handler on this thread's looper and queues message 0. Each time
 * message 0 is handled it refreshes the token if a user is logged in, then queues itself again, so
 * the cycle never ends on its own. Refresh results are logged and posted to the default EventBus
 * as Status values.
 */
package app.token

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import app.event.Status
import com.cydelor.moblie.cydalin.login.WSLoginCenterCommonCallback
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import org.greenrobot.eventbus.EventBus

/**
 * 每50分钟自动调用刷新token
 */
class TokenRefreshThread: HandlerThread("refresh_token_thread", 0), Handler.Callback {
    private val refreshCallback = RefreshCallback()
    private var handler: Handler? = null

    /**
     * The Handler can only be built after super.start(), because the looper exists only once the
     * thread runs. The null check stops a second Handler from being created.
     */
    override fun start() {
        super.start()
        if (handler == null) {
            handler = Handler(looper, this)
        }
        handler?.sendEmptyMessage(0)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            0-> {
                Log.d("RefreshTokenThread", "start refresh token")
                if (WsLoginCenterLauncher.getInstance().isLogin) {
                    WsLoginCenterLauncher.getInstance().refreshAccessToken(refreshCallback)
                } else {
                    Log.d("RefreshTokenThread", "user not login")
                }
                // Requeued whether or not a user is logged in or the refresh succeeds; 50 × 60 ×
                // 1000 gives 3,000,000 ms.
                handler?.sendEmptyMessageDelayed(0, 50 * 60 * 1000)
            }
        }
        return true
    }

    private class RefreshCallback : WSLoginCenterCommonCallback {
        override fun onSuccess(response: Any) {
            Log.d("RefreshTokenThread", "token refresh success")
            EventBus.getDefault().post(Status.Loading)
        }

        override fun onFail(code: Int, msg: String?, throwable: Throwable?) {
            Log.d("RefreshTokenThread", "token refresh failed")
            EventBus.getDefault().post(Status.Success)
        }
    }
}
