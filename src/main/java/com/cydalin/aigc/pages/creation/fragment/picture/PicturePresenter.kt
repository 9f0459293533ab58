/*
 * Builds the image-to-image style preview list from the resource groups that PaintResourceManager
 * delivers, then tells the view when the list is ready. The init block assigns a group listener
 * and an error listener on PaintResourceManager before it calls loadGroupData, so both handlers
 * are set when that load reports back. All view callbacks go through viewRef and are launched on
 * the main dispatcher of the lifecycle scope.
 */
package com.cydalin.aigc.pages.creation.fragment.picture

import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.aigc.config.PaintDefaults
import app.picture.fragment.listeners.PictureLikeData
import app.picture.fragment.listeners.PictureStyleListener
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager
import com.cydalin.common.base.mvp.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * <pre>
 *     desc   : 图生图风格模板--MVP P层
 * </pre>
 */
class PicturePresenter(lifecycleScope: LifecycleCoroutineScope) : BasePresenter<PictureStyleListener>(lifecycleScope) {

    /**
     * Filled by the group listener with the default paint first, then each image2image resource in
     * list order, so three resources give four entries.
     */
    @JvmField val previewItems = mutableListOf<PictureLikeData>()
    init {
        PaintResourceManager.groupListener = {
            it.firstOrNull { it.groupName == "image2image" }?.run {
                if (resourceList!!.isNotEmpty()) {
                    val groupCode = "image2image"
                    previewItems.add(PaintDefaults.defaultPaint.run {
                        PictureLikeData(localShowName, v1PreviewUrl!!, this)
                    })
                    resourceList!!.forEach {
                        previewItems.add(
                            PictureLikeData(
                                it.localShowName,
                                it.v1PreviewUrl!!,
                                it
                            )
                        )
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        viewRef?.get()?.onPromptChanged(groupCode)
                    }
                }
            }
        }
        PaintResourceManager.errorListener = {
            lifecycleScope.launch(Dispatchers.Main) {
                viewRef?.get()?.onNegativePromptChanged("image2image")
            }
        }
        PaintResourceManager.loadGroupData("image2image")
    }
}
