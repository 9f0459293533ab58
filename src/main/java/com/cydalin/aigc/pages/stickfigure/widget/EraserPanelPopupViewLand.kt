/*
 * Shows a landscape drawer of eraser settings: one seek bar drives brush size through BrushHelper
 * and the other drives opacity through AlphaHelper, each seeded from the helper's stored value
 * before its listener is attached. When BrushHelper has a current brush, a horizontal list of
 * eraser brushes follows, and tapping one hands it to BrushHelper and moves both seek bars to that
 * brush's size and alpha, which reach the helpers again through the listeners. Dismissing ends
 * size tracking and then runs the caller's callback.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cydalin.aigc.R
import com.cydalin.aigc.pages.stickfigure.fab.AlphaHelper
import com.cydalin.aigc.pages.stickfigure.fab.BrushHelper
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush

import app.databinding.ColorAdjustBinding
import app.databinding.ItemTitleBinding
import app.util.ClickThrottle

class EraserPanelPopupViewLand(
    context: Context,
    top: Boolean,
    val brushHelper: BrushHelper,
    val alphaHelper: AlphaHelper,
    val onDismissCall: () -> Unit,
) :
    DrawerPopupViewEx(context) {
    override fun getImplLayoutId() = R.layout.color_adjust

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Passes null since no seek bar is at hand here; it closes size tracking just as the size
        // bar's own stop callback does after a drag.
        brushHelper.onStopTrackingTouch(null)
        onDismissCall.invoke()
    }

    override fun doMeasure() {
        // The top inset is set before super.doMeasure so that measuring already includes it.
        drawerContentContainer.setPadding(
            0,
            context.resources.getDimensionPixelSize(R.dimen.px_50),
            0,
            0
        )
        super.doMeasure()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = ColorAdjustBinding.bind(findViewById<ConstraintLayout>(R.id.cl_eraser_panel_root))
        // The size label shows the bare number, while the opacity label below adds a percent sign.
        val paintProgress = brushHelper.paintProgressValue.y
        binding.seekBarTwo.progress = paintProgress
        binding.labelTwo.text = paintProgress.toString()
        binding.seekBarTwo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // This also runs when setBrush changes the progress in code, so BrushHelper gets
                // the picked brush's size through here too.
                brushHelper.setProgress(progress)
                binding.labelTwo.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                brushHelper.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                brushHelper.onStopTrackingTouch(seekBar)
            }

        })
        val alphaProgress = alphaHelper.alphaProgressValue.y
        // Progress is set before the listener exists, so seeding does not call
        // alphaHelper.setProgress.
        binding.seekBarOne.progress = alphaProgress
        binding.labelOne.text = "${alphaProgress}%"
        alphaHelper.switchTool(2)

        binding.seekBarOne.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.labelOne.text = "${progress}%"
                alphaHelper.setProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                alphaHelper.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                alphaHelper.onStopTrackingTouch(seekBar)
            }

        })

        // Without a current brush the two sliders still work, but the eraser list is left without
        // an adapter.
        val brush = brushHelper.currentBrush ?: return

        val eraserBrushList = brushHelper.eraserBrushList
        val from = LayoutInflater.from(context)
        val recyclerView = binding.recyclerView
        (recyclerView.layoutManager as LinearLayoutManager).orientation =
            LinearLayoutManager.HORIZONTAL
        recyclerView.adapter = object : RecyclerView.Adapter<BrushViewHolder>() {

            // Stays -1 until a row whose id matches curBrush is bound, because it is only recorded
            // in onBindViewHolder.
            var selectPosition: Int = -1
            var curBrush = brush.eraserBrush


            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrushViewHolder =
                BrushViewHolder(ItemTitleBinding.inflate(from, parent, false))

            override fun getItemCount() = eraserBrushList.size

            override fun onBindViewHolder(holder: BrushViewHolder, position: Int) {
                val binding = holder.binding
                val data = eraserBrushList[position]
                binding.image.setImageResource(data.previewId)
                binding.title.text = data.name
                // Selection is worked out from curBrush on every bind, so redrawing a row is
                // enough to update its highlight.
                binding.root.isSelected = data.id == curBrush.id
                if (binding.root.isSelected) {
                    selectPosition = position
                }
                binding.root.setOnClickListener {
                    if (!ClickThrottle.tryClick()) {
                        return@setOnClickListener
                    }
                    // A tap on the row that is already selected changes nothing.
                    if (selectPosition == position) {
                        return@setOnClickListener
                    }
                    setBrush(data)
                    // Both the old and the new row are redrawn so that each one recomputes
                    // isSelected against the updated curBrush.
                    notifyItemChanged(selectPosition)
                    notifyItemChanged(position)
                    selectPosition = position
                }
            }

            private fun setBrush(brush: Brush) {
                brushHelper.setBrush(brush)
                curBrush = brush
                // Scaled size goes to a 0–100 range: 0.35 gives 35, while 1.4 gives 140 and is
                // clamped to 100.
                binding.seekBarTwo.progress = (brush.scaledSize * 100).toInt().let {
                    if (it > 100) 100 else it
                }
                // Alpha is scaled the same way with no clamp, so 0.8 gives 80.
                binding.seekBarOne.progress = (brush.alpha * 100).toInt()
            }
        }
        // Finds the eraser that matches the current brush's eraserBrush id so the list opens
        // scrolled to it.
        val index = eraserBrushList.indexOfFirst {
            it.id == brush.eraserBrush.id
        }
        recyclerView.scrollToPosition(index)
    }
}
