/*
 * Reacts to download status events for one theme item's resource by updating that row's views and
 * the item's stored download state. Events carrying another resource id are ignored. Matching
 * events are handled in a coroutine switched to the main thread. Start and progress events show
 * the mask and progress bar, and failure shows the failed icon and a toast. Success hides the mask
 * and may move the adapter's selection to this row.
 */
package com.cydalin.aigc.pages.creation.fragment.stickfigure

import android.content.Context
import android.view.View
import com.cydalin.aigc.R
import app.creation.sheet.ThemeItemData
import app.creation.sheet.ThemeResourceAdapter as ThemeItemAdapter
import app.databinding.ThemeItemBinding
import app.util.ToastUtils
import com.cydalin.process.bean.ResourceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeItemStatusListener(
  private val item: ThemeItemData,
  private val binding: ThemeItemBinding,
  private val adapter: ThemeItemAdapter,
  private val position: Int,
  private val context: Context
): (Int, String, Int) -> Unit {
  override fun invoke(id: Int, status: String, progress: Int) {
    // The !! throws if the item has no icTheme, so this listener fits only items that carry one.
    val resId = item.icTheme!!.resId
    if (id != resId) return

    // Events may arrive off the main thread, so view updates are switched to Dispatchers.Main;
    // GlobalScope ties the work to no lifecycle.
    GlobalScope.launch {
      withContext(Dispatchers.Main) {
        when (status) {
          "template_start_download" -> {
            binding.layoutMask.visibility = View.VISIBLE
            binding.ivFailed.visibility = View.GONE
            binding.ivDownload.visibility = View.GONE
            binding.progressView.visibility = View.VISIBLE
            binding.progressView.setProgress(0)
            item.icTheme?.let {
              // A started download is recorded as EMPTY, not LOADING; only progress events set
              // LOADING.
              it.mDownloadStatus = ResourceState.EMPTY
            }
          }
          "success_id" -> {
            binding.layoutMask.visibility = View.GONE
            item.icTheme?.let {
              it.mDownloadStatus = ResourceState.LOAD_SUCCESS
            }
            if (adapter.isInteractive) {
              val lastPosition = adapter.lastPosition
              // The selection moves only if this row was the last one tapped. For example, if row
              // 3 was tapped while row 1 was selected, the selection becomes 3, rows 1 and 3
              // redraw, and the click listener fires for row 3.
              if (lastPosition == position) {
                val sPosition = adapter.selectedPosition
                adapter.selectedPosition = lastPosition
                adapter.notifyItemChanged(sPosition)
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.indexClickListener(item, adapter.selectedPosition)
              }
            }
          }
          "failed_id" -> {
            binding.layoutMask.visibility = View.VISIBLE
            binding.ivFailed.visibility = View.VISIBLE
            binding.ivDownload.visibility = View.GONE
            binding.progressView.visibility = View.GONE

            item.icTheme?.let {
              it.mDownloadStatus = ResourceState.LOAD_FAILED
            }
            ToastUtils.showToastRes(context, R.string.tip_load_failed)
          }
          "progress_id" -> {
            binding.layoutMask.visibility = View.VISIBLE
            binding.ivFailed.visibility = View.GONE
            binding.ivDownload.visibility = View.GONE
            binding.progressView.visibility = View.VISIBLE
            binding.progressView.setProgress(progress)
            item.icTheme?.let {
              it.mDownloadStatus = ResourceState.LOADING
            }
          }

          else -> {
          }
        }
      }
    }
  }
}
