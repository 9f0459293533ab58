/*
 * Collects the image paths of the selected items, saves them to media storage, then shows a
 * success toast on the page scope.
 */
package com.cydalin.aigc.pages.home2.adapter

import app.core.AppContext
import app.home.mine.listeners.MinePage
import com.cydalin.common.utils.StorageTool
import kotlinx.coroutines.launch

/**
 * 保存选中的资源
 */
internal suspend fun MinePage.saveResource(){
    val imagePaths: List<String> = selectedItems.map { it.workResource.imagePath }
    StorageTool.saveImagesToMedia(AppContext.context, imagePaths)
    scope.launch { showSaveSuccessToast() }
}
