/*
 * After a deletion, either resets the page to its empty, non-editing state or refreshes the list,
 * then shows a toast in both cases.
 */
package com.cydalin.aigc.pages.home2.adapter

import android.view.View
import app.core.AppContext
import app.util.ToastUtils
import app.home.mine.listeners.MinePage
import com.cydalin.aigc.R

/**
 * 删除资源后的收尾工作
 */
internal fun MinePage.finishDelete() {
    // 只剩一项时重置列表并退出选择模式
    if (items.size == 1) {
        showEmpty()
        clickCallback?.onEditModeChanged(View.GONE)
        clickCallback?.onTabBarVisibilityChanged(View.VISIBLE)
        // The flags are cleared only after the callbacks hide the edit bar and show the tab bar
        // again.
        isEditMode = false
        allSelected = false
    } else {
        notifyDataSetChanged()
    }
    ToastUtils.showToastRes(AppContext.application, R.string.wst_156)
}
