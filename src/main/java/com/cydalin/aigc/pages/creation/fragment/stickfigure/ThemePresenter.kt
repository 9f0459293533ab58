/*
 * Starts loading the "drawtheme" resource group through PaintResourceManager as soon as it is
 * constructed. The group's resources fill themeItems behind a default theme. Each resource whose
 * local path check passes is then checked for its template, and its download state is set from the
 * result. onAllLoaded is signalled from the last entry. onError gets either the manager's error or
 * "not find" when the group is absent, in both cases on the main thread.
 */
package com.cydalin.aigc.pages.creation.fragment.stickfigure

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.aigc.config.PaintDefaults
import com.cydalin.aigc.manager.ResourceStateManager
import app.picture.fragment.listeners.PictureStyleListener
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager
import com.cydalin.common.base.mvp.BasePresenter
import com.cydalin.process.bean.ICPaint
import com.cydalin.process.bean.ResourceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemePresenter(
  context: Context,
  lifecycleScope: LifecycleCoroutineScope,
): BasePresenter<PictureStyleListener>(lifecycleScope) {
  // 主题数据
  val themeItems = mutableListOf<ICPaint>()

  /**
   * Loading starts in init, so set these right after construction; while null, events are dropped.
   */
  var onError: ((String) -> Unit)? = null
  var onAllLoaded: (() -> Unit)? = null

  init {
    // 画板联网请求
    PaintResourceManager.also { mgr ->
      mgr.groupListener = { groups ->
        val target = groups.find { group ->
          group.groupName == "drawtheme"
        }
        target?.also { group ->
          if (group.resourceList!!.isNotEmpty()) {
            // Only a group with at least one resource fills the list; an empty group fires neither
            // onAllLoaded nor onError.
            themeItems.add(PaintDefaults.defaultTheme)
            themeItems.addAll(group.resourceList!!)
            group.resourceList!!.forEachIndexed { index, theme ->
              if (theme.ensureLocalPath(context, "theme")) {
                ResourceStateManager.shared.checkTemplateMaterial(theme, context) {
                  theme.mDownloadStatus = if (theme.isTemplateExist) ResourceState.LOAD_SUCCESS else ResourceState.EMPTY
                  // onAllLoaded is fired from the check callback of the last list entry, or directly
                  // when that entry is not checked.
                  if (index == group.resourceList!!.size - 1) {
                    // If an earlier entry's check finishes after this one, onAllLoaded fires
                    // before every state is set.
                    onAllLoaded?.invoke()
                  }
                }
              } else if (index == group.resourceList!!.size - 1) {
                onAllLoaded?.invoke()
              }
            }
          }
        } ?: run {
          lifecycleScope.launch(Dispatchers.Main) {
            onError?.invoke("not find")
          }
        }
      }

      mgr.errorListener = { err ->
        lifecycleScope.launch(Dispatchers.Main) {
          onError?.invoke(err)
        }
      }

      mgr.loadGroupData("drawtheme")
    }
  }
}
