/*
 * Home-page presenter tied to the fragment's lifecycle scope; its only own step is referencing
 * ResourceFetcher when constructed.
 */
package com.cydalin.aigc.pages.home2.fragment.home

import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.common.base.mvp.BasePresenter
import app.resource.fetch.ResourceFetcher

class HomeFragPresenter(lifecycleScope: LifecycleCoroutineScope) : BasePresenter<Any>(lifecycleScope) {

    init {
        ResourceFetcher
    }

}
