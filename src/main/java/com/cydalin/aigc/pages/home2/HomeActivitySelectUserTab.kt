package com.cydalin.aigc.pages.home2

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.cydalin.aigc.pages.home2.fragment.UserFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Mirror of selectTemplateTab: the tab icons, labels and indicators swap, then the user tab is
 * shown.
 */
fun HomeActivity.selectUserTab(): Job = lifecycleScope.launch {
    mBinding.templateIcon.setImageSrc(2131099722)
    mBinding.userBackground.setImageSrc(2131231050)
    mBinding.templateLabel.setVisibility(View.GONE)
    mBinding.userIndicator.setVisibility(View.VISIBLE)
    mBinding.templateBackground.setImageSrc(2131231047)
    mBinding.userLabel.setVisibility(View.VISIBLE)
    mBinding.templateIndicator.setVisibility(View.GONE)
    // Built once and reused so hide/show keeps its state between tabs.
    if (userFragment == null) {
        val instance = UserFragment()
        instance.arguments = null
        userFragment = instance
    }
    HomeActivity.switchFragment(this@selectUserTab, userFragment!!)
}
