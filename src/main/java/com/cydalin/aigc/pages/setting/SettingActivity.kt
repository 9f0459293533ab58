/*
 * Shows the main settings screen behind an ARouter path, with its title taken from a string
 * resource. The back icon and four rows each pass this activity to their own click listener. Like
 * the account screen, it subscribes to Status.Timeout on the default EventBus and closes through
 * onBackPressed when one is posted, so a logout elsewhere also backs out of this screen.
 */
package com.cydalin.aigc.pages.setting

import android.os.Bundle
import app.databinding.OptionRowBinding
import app.databinding.SettingGroupBinding
import app.event.Status
import app.setting.click.AboutUsListener
import app.setting.click.MailFeedbackListener
import app.setting.click.SettingAccountListener
import app.setting.click.SettingBackListener
import app.setting.click.SettingItemListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.cydalin.aigc.R
import com.cydalin.common.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//设置
@Route(path = "/home2/Setting")
class SettingActivity : BaseActivity() {
    val binding by lazy { SettingGroupBinding.inflate(layoutInflater) }
    /**
     * The header views are looked up inside the root inflated by binding, so the two bindings
     * share one view tree.
     */
    private val topBinding by lazy { OptionRowBinding.bind(binding.root) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        topBinding.icon.setOnClickListener(SettingBackListener(SettingActivity@ this))
        topBinding.titleText.setText(R.string.text_settings)
        binding.itemThree.setOnClickListener(MailFeedbackListener(SettingActivity@ this))
        binding.itemOne.setOnClickListener(AboutUsListener(SettingActivity@ this))
        binding.itemTwo.setOnClickListener(SettingItemListener(SettingActivity@ this))
        binding.itemFour.setOnClickListener(SettingAccountListener(SettingActivity@ this))
        // Registered here and unregistered in finish() or onDestroy(). A Timeout posted after logout closes
        // this screen too.
        EventBus.getDefault().register(this)
    }

    override fun finish() {
        super.finish()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // finish() unregisters first, so this check keeps onDestroy from unregistering a second
        // time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun triggleFinishAct(msg: Status.Timeout) {
        // ThreadMode.MAIN delivers this on the main thread whichever thread posted the event, so
        // the back action runs on the UI thread.
        onBackPressed()
    }

    companion object {
        const val defaultViewId = 0
    }
}
