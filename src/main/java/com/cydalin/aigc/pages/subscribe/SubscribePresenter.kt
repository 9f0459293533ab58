/*
 * Adds nothing to BasePresenter beyond tying the PayResultView presenter to the lifecycle
 * coroutine scope it receives.
 */
package com.cydalin.aigc.pages.subscribe

import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.common.base.mvp.BasePresenter
import app.subscribe.pay.PayResultView

class SubscribePresenter(
  lifecycleScope: LifecycleCoroutineScope
) : BasePresenter<PayResultView>(lifecycleScope)
