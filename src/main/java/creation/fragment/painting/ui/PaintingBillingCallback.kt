/*
 * Passes billing info to the fragment only while its activity exists and ActivityUtils2 reports
 * that activity alive; otherwise the result is dropped. Errors show a toast through AppContext
 * rather than the fragment.
 */
package creation.fragment.painting.ui

import app.util.ActivityUtils2
import app.billing.DataCallback
import app.core.AppContext
import app.util.ToastUtils
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment
import com.cydalin.common.network.bean.BillingInfo
import com.cydalin.aigc.R

class PaintingBillingCallback(
    val fragment: PaintingFragment
) : DataCallback<BillingInfo> {
    override fun onSuccess(result: BillingInfo?) {
        val info = result as BillingInfo?
        if (fragment.activity != null) {
            if (ActivityUtils2.isActivityAlive(fragment.activity!!)) {
                // A null result is passed through unchanged.
                fragment.onBillingInfo(info)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        // No retry happens here; the user only sees the message.
        ToastUtils.showToastRes(AppContext.context, R.string.aigc_billing_info_error)
    }
}
