/*
 * Deletes every selected resource from storage and from the list, then runs the finishing step on
 * the page scope.
 */
package com.cydalin.aigc.pages.home2.adapter

import android.content.Context
import app.home.mine.listeners.MinePage
import kotlinx.coroutines.launch

/**
 * 删除选中的资源
 */
internal fun MinePage.deleteResource(context: Context) {
    val iterator = selectedItems.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        item.workResource.delete(context)
        items.remove(item)
        // Removing through the iterator empties the selection while the loop is still reading it.
        iterator.remove()
    }
    scope.launch { finishDelete() }
}
