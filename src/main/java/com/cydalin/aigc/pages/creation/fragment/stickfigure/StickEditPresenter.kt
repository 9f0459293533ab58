/*
 * Collects the stick-figure drawing styles and theme templates from PaintResourceManager groups,
 * then notifies the view once they are ready. The init block assigns the group and error listeners
 * before it calls loadGroupData. The group listener looks for both a draw2image group and a
 * drawtheme group in the list it receives. Draw resources fill drawPaints and previewItems at
 * once. Each theme resource is checked for local template material, and the view is told only
 * after those checks finish.
 */
package com.cydalin.aigc.pages.creation.fragment.stickfigure

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.aigc.config.PaintDefaults
import app.picture.fragment.listeners.PictureLikeData
import app.picture.fragment.listeners.PictureStyleListener
import com.cydalin.aigc.manager.ResourceStateManager
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager
import com.cydalin.common.base.mvp.BasePresenter
import com.cydalin.process.bean.ICPaint
import com.cydalin.process.bean.ResourceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * <pre>
 *     desc   : 简笔编辑--MVP P层
 * </pre>
 */
class StickEditPresenter(context: Context, lifecycleScope: LifecycleCoroutineScope) : BasePresenter<PictureStyleListener>(lifecycleScope) {

    @JvmField val previewItems = mutableListOf<PictureLikeData>()
    /**
     * Holds the default paint followed by the draw2image resources, and previewItems holds one
     * preview entry for each of these in the same order.
     */
    @JvmField val drawPaints = mutableListOf<ICPaint>()
    @JvmField val themePaints = mutableListOf<ICPaint>()
    init {
        PaintResourceManager.groupListener = {
            it.firstOrNull { it.groupName == "draw2image" }?.run {
                if (resourceList!!.isNotEmpty()) {
                    drawPaints.add(PaintDefaults.defaultPaint)
                    drawPaints.addAll(resourceList!!)
                    previewItems.add(PaintDefaults.defaultPaint.run {
                        PictureLikeData(localShowName, v1PreviewUrl!!, this)
                    })
                    resourceList!!.forEach {
                        previewItems.add(
                            PictureLikeData(it.localShowName, it.v1PreviewUrl!!, it)
                        )
                    }
                }
            }
            it.firstOrNull { it.groupName == "drawtheme" }?.run {
                if (resourceList!!.isNotEmpty()) {
                    // defaultTheme comes first, so index i+1 of themePaints holds resourceList[i].
                    themePaints.add(PaintDefaults.defaultTheme)
                    themePaints.addAll(resourceList!!)
                    // Counts finished template checks and grows only for resources whose
                    // ensureLocalPath returned true. With three resources and one failing, it
                    // stops at 2 and the view is not notified.
                    var checked = 0
                    resourceList!!.forEach { paint ->
                        if (paint.ensureLocalPath(context, "theme")) {
                            ResourceStateManager.shared.checkTemplateMaterial(paint, context) {
                                paint.mDownloadStatus = if (paint.isTemplateExist) ResourceState.LOAD_SUCCESS else ResourceState.EMPTY
                                // the view is notified once every theme resource has been checked
                                if (++checked == resourceList!!.size) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        viewRef?.get()?.onPromptChanged("")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A load error reports an empty string to onNegativePromptChanged on the main dispatcher.
        PaintResourceManager.errorListener = {
            lifecycleScope.launch(Dispatchers.Main) {
                viewRef?.get()?.onNegativePromptChanged("")
            }
        }
        PaintResourceManager.loadGroupData("draw2image")
    }
}
