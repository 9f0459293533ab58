/*
 * Handles a redemption-code result: success schedules the delayed billing sync and records an
 * analytics event, while failure shows error text and ends the redeeming state.
 */
package com.cydalin.aigc.pages.home2.adapter

import android.content.Context
import android.view.View
import app.billing.RedemptionCodeResult
import ui.dialog.BottomSheetDialog
import app.databinding.EditImageBinding
import app.home.mine.listeners.MinePage
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * Implements a function type, so an instance can be passed wherever a RedemptionCodeResult handler
 * lambda is expected.
 */
internal class RedemptionCodeListener(
    private val minePage: MinePage,
    private val binding: EditImageBinding,
    private val dialog: BottomSheetDialog,
    private val context : Context
) : (RedemptionCodeResult) -> Unit {

    override fun invoke(result: RedemptionCodeResult) {
        if (result.success) {
            (minePage.activity as? FragmentActivity)?.let { fragmentActivity ->
                fragmentActivity.lifecycleScope.launch(Dispatchers.IO) {
                    redeemAfterDelay(minePage, dialog, context)
                }
            }
            try {
                SensorsDataAPI.sharedInstance().track("redeem_success")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // 发生错误后显示错误文案
            binding.textView2.apply {
                // Null or empty messages fall back to a fixed string resource.
                if (result.errMsg.isNullOrEmpty()) {
                    setText(R.string.wst_045)
                } else {
                    text = result.errMsg
                }
                visibility = View.VISIBLE
            }
            MinePage.dismissDialog(minePage)
            minePage.isRedeeming = false
        }
    }
}
