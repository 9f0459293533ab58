/*
 * Function object that passes each LocalVideoItem to the adapter's itemClickCallback, if one is
 * set.
 */
package com.cydalin.aigc.pages.home2.fragment.home.adapter

import app.home.adapter.HomeMainAdapter
import app.resource.style.LocalVideoItem

class ItemClickForwarder(private val adapter: HomeMainAdapter) : (LocalVideoItem) -> Unit {

    override fun invoke(item: LocalVideoItem) {
        adapter.itemClickCallback?.invoke(item)
    }

}
