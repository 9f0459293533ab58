/*
 * Selects the user tab, mirroring selectTemplateTab. It restyles the tab bar to the user state,
 * creates the UserFragment on first use and switches to it through HomeActivity.switchFragment,
 * leaving the template fragment added but hidden.
 */
package com.cydalin.aigc.pages.home2

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.cydalin.aigc.pages.home2.fragment.UserFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.cydalin.aigc.R

fun HomeActivity.selectUserTab(): Job = lifecycleScope.launch {
    mBinding.templateIcon.setImageSrc(R.color.color_home_tab_template_normal)
    mBinding.userBackground.setImageSrc(R.drawable.bg_home_tab_user_selected)
    mBinding.templateLabel.setVisibility(View.GONE)
    mBinding.userIndicator.setVisibility(View.VISIBLE)
    mBinding.templateBackground.setImageSrc(R.drawable.bg_home_tab_template_normal)
    mBinding.userLabel.setVisibility(View.VISIBLE)
    mBinding.templateIndicator.setVisibility(View.GONE)
    // Created once and reused, which also lets onBackPressed cast it to UserFragment.
    if (userFragment == null) {
        val instance = UserFragment()
        instance.arguments = null
        userFragment = instance
    }
    HomeActivity.switchFragment(this@selectUserTab, userFragment!!)
}
