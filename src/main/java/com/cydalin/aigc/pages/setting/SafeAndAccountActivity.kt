/*
 * Shows the account-and-safety settings screen behind an ARouter path. Its back icon, exit row and
 * delete row each pass this activity to their own click listener. The screen subscribes to
 * Status.Timeout on the default EventBus and closes through onBackPressed when one arrives. After
 * a logout succeeds it posts Status.Failure and then Status.Timeout, so this screen and every
 * other registered Timeout subscriber back out.
 */
package com.cydalin.aigc.pages.setting

import android.os.Bundle
import app.databinding.OptionRowBinding
import app.databinding.SettingPairBinding
import app.event.Status
import app.setting.click.AccountDeleteListener
import app.setting.click.AccountExitListener
import app.setting.click.SafeAccountBackListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.cydalin.aigc.R
import com.cydalin.common.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 安全与账号
@Route(path = "/home2/safeaccount")
class SafeAndAccountActivity : BaseActivity() {
    val binding by lazy { SettingPairBinding.inflate(layoutInflater) }
    /**
     * The header views are found inside the root that binding inflates, so both bindings share one
     * view tree.
     */
    private val topBinding by lazy { OptionRowBinding.bind(binding.root) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        topBinding.icon.setOnClickListener(SafeAccountBackListener(SafeAndAccountActivity@ this))
        topBinding.titleText.setText(R.string.setting_safe)
        binding.itemTwo.setOnClickListener(AccountExitListener(SafeAndAccountActivity@ this))
        binding.itemOne.setOnClickListener(AccountDeleteListener(SafeAndAccountActivity@ this))
        // Registered here and unregistered in finish() or onDestroy(), so Timeout events reach this
        // screen until it finishes or is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun finish() {
        super.finish()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // finish() may already have unregistered this activity, so only a subscriber that is still
        // registered is removed here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    override fun onLoginOutSuccess() {
        super.onLoginOutSuccess()
        // Failure is posted before Timeout, and Timeout is the event that closes the settings
        // screens.
        EventBus.getDefault().post(Status.Failure)
        EventBus.getDefault().post(Status.Timeout)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun triggleFinishAct(msg: Status.Timeout) {
        onBackPressed()
    }


    companion object {
        const val defaultViewId = 0
    }
}
