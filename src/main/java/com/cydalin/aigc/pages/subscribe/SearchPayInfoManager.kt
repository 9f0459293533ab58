/*
 * Singleton holding the purchase-polling timers: SubscribeActivity.finish cancels both and starts
 * a PollingCountDownTimer on this instance, and reportPayInfo syncs billing info with a callback
 * bound to it.
 */
package com.cydalin.aigc.pages.subscribe

import android.os.CountDownTimer
import app.billing.BillingManager
import app.subscribe.pay.BillingCheckCallback
import java.util.Timer

//轮询查询购买信息
class SearchPayInfoManager private constructor() {

  var timer: Timer? = null
  var countDownTimer: CountDownTimer? = null

  companion object {
    val instance: SearchPayInfoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      SearchPayInfoManager()
    }

    @JvmStatic
    fun reportPayInfo(info: SearchPayInfoManager) {
      // totalVal is null when no billingInfo has been loaded.
      BillingManager.syncBillingInfo(
        callback = BillingCheckCallback(BillingManager.billingInfo?.totalVal, info)
      )
    }

  }
}
