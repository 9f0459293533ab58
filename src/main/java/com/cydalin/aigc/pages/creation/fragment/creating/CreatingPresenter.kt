/*
 * Loads paint style groups through PaintResourceManager at construction and turns the "text2image"
 * group into one style row for the creation list. The init block sets the group and error
 * listeners before calling loadGroupData, so results arrive at callbacks already in place. The
 * group callback fills `resources` with the two default paints and then the group's other
 * resources. It then adds one type 1 HomeStyleItem holding that list to `groups` and asks the view
 * to show its prompt. A load failure asks the view to show an error instead.
 */
package com.cydalin.aigc.pages.creation.fragment.creating

import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.aigc.config.PaintDefaults
import app.picture.fragment.listeners.PictureLikeData
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager
import app.home.item.HomeStyleItem
import app.creating.listeners.CreatingView
import com.cydalin.common.base.mvp.BasePresenter
import com.cydalin.process.bean.PaintGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreatingPresenter(lifecycleScope: LifecycleCoroutineScope) : BasePresenter<CreatingView>(lifecycleScope) {

    /**
     * Gains one type 1 item each time the group callback finds a non-empty "text2image" group.
     */
    var groups: MutableList<HomeStyleItem> = mutableListOf()
    var resources: MutableList<PictureLikeData> = mutableListOf()

    init {
        PaintResourceManager.apply {


            // Uses the first group named "text2image"; if there is none, nothing is added and the
            // view is not told.
            groupListener = { it: List<PaintGroup> ->
                val group: PaintGroup? = it.find { it.groupName == "text2image" }
                if (group != null) {
                    // 添加默认样式
                    resources.add(
                        PictureLikeData(
                            PaintDefaults.defaultPaint.localShowName,
                            PaintDefaults.defaultPaint.v1PreviewUrl!!,
                            PaintDefaults.defaultPaint
                        )
                    )

                    // Added second, so the two default paints sit at positions 0 and 1 ahead of
                    // the group's own resources.
                    resources.add(
                        PictureLikeData(
                            PaintDefaults.alternatePaint.localShowName,
                            PaintDefaults.alternatePaint.v1PreviewUrl!!,
                            PaintDefaults.alternatePaint
                        )
                    )
                    // Throws if resourceList is null. If it is empty, the defaults stay in
                    // `resources` but no row is added and showPrompt is not called.
                    if (group.resourceList!!.isNotEmpty()) {
                        // 添加其他风格
                        group.resourceList!!.forEach {
                            // Entries equal to defaultPaint are skipped because it was already
                            // added first; a null v1PreviewUrl throws here.
                            if (it != PaintDefaults.defaultPaint
                            ) {
                                resources.add(PictureLikeData(it.localShowName, it.v1PreviewUrl!!, it))
                            }
                        }
                        groups.add(HomeStyleItem("", "", 1, "", resources))

                        // View calls are launched on the Main dispatcher in the lifecycle scope,
                        // and a cleared view reference makes them do nothing.
                        lifecycleScope.launch(Dispatchers.Main) {
                            viewRef?.get()?.showPrompt("text2image")
                        }
                    }
                }
            }

            errorListener = {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewRef?.get()?.showError("text2image")
                }
            }

            // Called last so both listeners are set before loading starts.
            loadGroupData("text2image")
        }
    }
}
