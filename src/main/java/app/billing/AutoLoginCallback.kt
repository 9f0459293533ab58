/*
 * Receives the result of the automatic re-login that billing sync starts after a 401. Success
 * reruns the sync and posts Status.Idle; failure is only logged, so the original callback gets no
 * result.
 */
package app.billing

import app.event.Status
import com.cydelor.moblie.cydalin.login.WSLoginCenterCommonCallback
import com.cydalin.common.network.bean.BillingInfo
import app.log.Logger
import org.greenrobot.eventbus.EventBus

class AutoLoginCallback(private val callback: DataCallback<BillingInfo>?) : WSLoginCenterCommonCallback {

    override fun onSuccess(response: Any) {
        Logger.d("BillingManager", "autoLogin success")
        // Zero retries means a second 401 ends in a "token fail" error instead of another login.
        BillingManager.syncBillingInfo(callback, 0)
        EventBus.getDefault().post(Status.Idle)
    }

    override fun onFail(code: Int, msg: String?, t: Throwable?) {
        Logger.d("BillingManager", "autoLogin onFail")
    }
}
