/*
 * Receives synced billing info after a redemption; on success it toasts the remaining balance and
 * refreshes the list, and in every case it closes both dialogs and clears the redeeming flag.
 */
package com.cydalin.aigc.pages.home2.adapter

import android.content.Context
import app.billing.DataCallback
import ui.dialog.BottomSheetDialog
import app.util.ToastUtils
import app.home.mine.listeners.MinePage
import com.cydalin.aigc.R
import com.cydalin.common.network.bean.BillingInfo

/**
 * 集点信息同步后，更新列表
 */
class RedemptionResultCallback internal constructor(
    private val minePage: MinePage,
    private val bottomSheetDialog: BottomSheetDialog,
    private val context: Context
) : DataCallback<BillingInfo> {
    override fun onError(throwable: Throwable) {
        MinePage.dismissDialog(minePage)
        minePage.isRedeeming = false
        bottomSheetDialog.dismiss()
    }

    override fun onSuccess(data: BillingInfo?) {
        val billingBody = data
        // A null body skips the toast and refresh but still closes the dialogs below.
        billingBody?.let {
            // Remaining is total minus used, converted to Int, so 10 total and 3 used give 7.
            val remaining = (it.totalVal - it.usedVal).toInt()
            val message: String = String.format(
                context.resources.getString(R.string.wst_365),
                remaining
            )
            ToastUtils.showFormattedToast(context.applicationContext, 0, message)
            minePage.notifyDataSetChanged()
        }
        MinePage.dismissDialog(minePage)
        minePage.isRedeeming = false
        bottomSheetDialog.dismiss()
    }
}
