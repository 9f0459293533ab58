/*
 * Compares a billing query result with the total the subscription is expected to cost and, on a
 * mismatch, shows a failure toast and stops both of the manager's pay-info polling timers.
 */
package app.subscribe.pay

import app.R
import app.billing.DataCallback
import app.core.AppContext
import app.util.ToastUtils
import com.cydalin.aigc.pages.subscribe.SearchPayInfoManager
import com.cydalin.common.network.bean.BillingInfo

/**
 * 查询订阅
 */
class BillingCheckCallback(private val expectedTotal: Double?, private val manager: SearchPayInfoManager) : DataCallback<BillingInfo> {

    override fun onSuccess(any: BillingInfo?) {
        val billingInfo = any as BillingInfo?
        billingInfo?.let {
            // Exact Double equality: an expected 9.99 with totalVal 9.99 does nothing, while a
            // null expectedTotal or any other total counts as a failure. A null result is ignored.
            if (!(expectedTotal != null && it.totalVal == expectedTotal)) {
                ToastUtils.showToastRes(AppContext.context, R.string.subscribe_fail)
                manager.countDownTimer?.cancel()
                manager.timer?.cancel()
            }
        }
    }

    /**
     * Errors are ignored, so polling continues.
     */
    override fun onError(throwable: Throwable) {
    }
}
