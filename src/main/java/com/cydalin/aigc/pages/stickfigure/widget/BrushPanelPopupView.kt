/*
 * A bottom popup for brush settings. Two seek bars adjust brush size and opacity through
 * BrushHelper and AlphaHelper, and each one updates its text label and the brush preview. A
 * horizontal list shows brushHelper.penBrushList, and picking a brush pushes it to the helper, the
 * preview and both seek bars. Dismissing the popup closes the helper's tracking and then runs
 * onDismissCall.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.pages.stickfigure.fab.AlphaHelper
import com.cydalin.aigc.pages.stickfigure.fab.BrushHelper
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush

import com.app.aigc.R
import app.databinding.BrushSettingsBinding
import app.databinding.ItemTitleBinding
import app.util.ClickThrottle

import org.json.JSONException
import org.json.JSONObject

import kotlin.math.min

class BrushPanelPopupView(
    context: Context,
    isEditMode: Boolean,
    val defaultColor: Int,
    val brushHelper: BrushHelper,
    val alphaHelper: AlphaHelper,
    val onDismissCall: () -> Unit
) : BottomPopupView(context) {
    override fun beforeDismiss() {
        super.beforeDismiss()
        // Uses a null seek bar because no bar is being dragged at dismissal, and finishes before
        // the owner's callback runs.
        brushHelper.onStopTrackingTouch(null)
        onDismissCall()
    }

    override fun getImplLayoutId(): Int = R.layout.brush_settings
    override fun onCreate() {
        super.onCreate()
        val binding = BrushSettingsBinding.bind(findViewById<ConstraintLayout>(R.id.cl_brush_panel_root))
        // Progress is set before the listener is attached, so this initial value is not written
        // back through brushHelper.setProgress.
        binding.seekBar2.progress = brushHelper.paintProgressValue.x
        binding.textView3.text = brushHelper.paintProgressValue.x.toString()
        binding.seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                brushHelper.setProgress(progress)
                binding.textView3.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                brushHelper.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                brushHelper.onStopTrackingTouch(seekBar)
                // The size preview refreshes only when the drag ends, and only if the helper holds
                // a brush.
                brushHelper.brush?.let {
                    binding.brushPreview.setBrush(it)
                }
            }
        })
        // Like the size bar, this is seeded before its listener exists, so no
        // alphaHelper.setProgress call happens here.
        binding.seekBar.progress = alphaHelper.alphaProgressValue.x
        binding.textView.text = "${alphaHelper.alphaProgressValue.x}%"
        alphaHelper.switchTool(1)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.textView.text = "$progress%"
                alphaHelper.setProgress(progress)
                // Progress is a percentage and the preview takes a fraction. For example, 40
                // becomes 0.4f.
                binding.brushPreview.setPaintAlpha(progress / 100f)
            }

            // The opacity bar reports drag start and end to brushHelper, not alphaHelper.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                brushHelper.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                brushHelper.onStopTrackingTouch(seekBar)
            }
        })
        // With no current brush, the preview, name label and brush list are left unset.
        val innerBrush = brushHelper.currentBrush ?: return
        val penBrushList = brushHelper.penBrushList
        val penBrush = innerBrush.penBrush
        binding.brushPreview.setBrush(penBrush)
        binding.textView2.text = penBrush.name
        val layoutInflater = LayoutInflater.from(context)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager =
            CenterLinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = object : RecyclerView.Adapter<BrushViewHolder>() {
            // Stays -1 until a bound row matches curBrush, which is why the click check below
            // compares against it.
            var selectPosition = -1
            var curBrush: Brush = innerBrush.penBrush

            private fun setBrush(brush: Brush) {
                brushHelper.setBrush(brush)
                binding.brushPreview.setBrush(brush)
                curBrush = brush
                // Changing progress fires the listeners above even though fromUser is false, so
                // the helpers receive the new size and alpha. A scaledSize of 0.5 gives 50, and
                // 1.3 gives 130, which is capped at 100.
                binding.seekBar2.progress = min(100, (brush.scaledSize * 100).toInt())
                binding.seekBar.progress = (brush.alpha * 100).toInt()

                //  神策   笔刷选择
                val json = JSONObject()
                // The analytics event records the chosen brush by its name.
                json.put("info", brush.name)
                try {
                    SensorsDataAPI.sharedInstance().track("DrawingDrawPage_penTool_penClick", json)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun getItemCount(): Int = penBrushList.size

            override fun onBindViewHolder(holder: BrushViewHolder, index: Int) {
                val itemBinding = holder.binding
                val brush = penBrushList[index]
                itemBinding.image.setImageResource(brush.previewId)
                itemBinding.title.text = brush.name
                // Selection is decided by brush id, so the highlight follows curBrush wherever it
                // appears in the list.
                itemBinding.container.isSelected = brush.id == curBrush.id
                if (itemBinding.container.isSelected) {
                    selectPosition = index
                }
                itemBinding.container.setOnClickListener {
                    // Throttled clicks are ignored, and clicking the row that is already selected
                    // does nothing.
                    if (ClickThrottle.tryClick()) {
                        if (selectPosition != index) {
                            setBrush(brush)
                            // Rebinds the old and new rows so that only the new one shows as
                            // selected.
                            notifyItemChanged(selectPosition)
                            notifyItemChanged(index)
                            selectPosition = index
                            binding.textView2.text = brush.name
                            recyclerView.smoothScrollToPosition(index)
                        }
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrushViewHolder {
                return BrushViewHolder(ItemTitleBinding.inflate(layoutInflater, parent, false))
            }
        }
        // Finds the current brush by id, so the list opens scrolled to it.
        recyclerView.scrollToPosition(penBrushList.indexOfFirst { it.id == innerBrush.penBrush.id })
    }
}
