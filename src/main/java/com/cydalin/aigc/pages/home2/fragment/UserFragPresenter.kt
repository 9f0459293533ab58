package com.cydalin.aigc.pages.home2.fragment

import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.common.base.mvp.BasePresenter

/**
 * 用户页面presenter
 *
 */
class UserFragPresenter(lifecycleScope: LifecycleCoroutineScope) : BasePresenter<Any>(lifecycleScope) {


}
