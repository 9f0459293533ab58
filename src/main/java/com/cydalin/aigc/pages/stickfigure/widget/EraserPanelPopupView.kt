/*
 * A bottom popup for eraser settings. A size slider feeds brushHelper and an opacity slider feeds
 * alphaHelper. A horizontal list of eraser brushes, when selected, pushes the brush's size and
 * alpha back into both sliders. On dismiss, size tracking is closed and the caller's callback
 * runs.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTitleBinding
import app.databinding.SeekListBinding
import app.util.ClickThrottle
import com.lxj.xpopup.core.BottomPopupView
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.stickfigure.fab.AlphaHelper
import com.cydalin.aigc.pages.stickfigure.fab.BrushHelper
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush

@SuppressLint("ViewConstructor")
class EraserPanelPopupView(
    context: Context,
    flag: Boolean,
    val brushHelper: BrushHelper,
    val alphaHelper: AlphaHelper,
    val onDismissCall: () -> Unit,
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_seek_list_view
    }

    /**
     * A null SeekBar is passed to end any open size tracking before the caller's dismiss callback
     * runs.
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        brushHelper.onStopTrackingTouch(null)
        onDismissCall.invoke()
    }

    override fun onCreate() {
        super.onCreate()
        val inflate = SeekListBinding.bind(findViewById<ConstraintLayout>(R.id.cl_eraser_panel_root))

        // Only the y component of the progress point is used as slider progress.
        var selectP = brushHelper.paintProgressValue

        inflate.seekBar2.progress = selectP.y.toInt()
        inflate.textView2.text = selectP.y.toString()
        inflate.seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This fires for programmatic changes too, since fromUser is ignored; setBrush
                // relies on that to push the new size into brushHelper.
                brushHelper.setProgress(progress)
                inflate.textView2.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                brushHelper.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                brushHelper.onStopTrackingTouch(seekBar)
            }
        })
        //绘制透明度默认值
        selectP = alphaHelper.alphaProgressValue
        inflate.seekBar.progress = selectP.y.toInt()
        inflate.textView.text = "${selectP.y}%"
        alphaHelper.switchTool(2)
        inflate.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                inflate.textView.text = "${progress}%"
                alphaHelper.setProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                alphaHelper.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                alphaHelper.onStopTrackingTouch(seekBar)
            }
        })

        // With no current brush the sliders stay wired but the brush list gets no adapter.
        val currentBrush = brushHelper.currentBrush ?: return
        val mBrushList = brushHelper.eraserBrushList

        val inflater = LayoutInflater.from(context)




        val list: RecyclerView = inflate.recyclerView
        (list.layoutManager as LinearLayoutManager).orientation = RecyclerView.HORIZONTAL
        list.adapter = object : RecyclerView.Adapter<BrushViewHolder>() {
            // Stays -1 until the bound item matching curBrush records its position.
            var selectPosition = -1
            var curBrush: Brush = currentBrush.eraserBrush


            override fun getItemCount(): Int {
                return mBrushList.count()
            }

            // Setting the slider progress triggers the listeners above, which update brushHelper
            // and alphaHelper. Size example: scaledSize 0.35 gives 35, and 1.4 is capped at 100;
            // alpha 0.6 gives 60.
            private fun setBrush(_brush: Brush) {
                brushHelper.setBrush(_brush)
                this.curBrush = _brush
                inflate.seekBar2.progress =
                    (_brush.scaledSize * 100).toInt().coerceAtMost(100)
                inflate.seekBar.progress = (_brush.alpha * 100).toInt()
            }

            override fun onBindViewHolder(holder: BrushViewHolder, position: Int) {
                val itemTitleBinding = holder.binding
                val brush = mBrushList[position]
                itemTitleBinding.image.setImageResource(brush.previewId)
                itemTitleBinding.title.setText(brush.name)
                // Selection is decided by brush id, not position, and binding the matching item
                // records its position.
                itemTitleBinding.root.isSelected = if (brush.id == curBrush.id) {
                    selectPosition = position
                    true
                } else {
                    false
                }
                itemTitleBinding.root.setOnClickListener {
                    if (ClickThrottle.tryClick().not()) return@setOnClickListener
                    // Re-binds the old and new items so their selected state is refreshed; tapping
                    // the selected item again does nothing.
                    if (selectPosition != position) {
                        setBrush(brush)
                        notifyItemChanged(selectPosition)
                        notifyItemChanged(position)
                        selectPosition = position
                    }

                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrushViewHolder {
                val itemTitleBinding = ItemTitleBinding.inflate(inflater, parent, false)
                return BrushViewHolder(itemTitleBinding)
            }
        }
        // Scrolls the list so the current eraser brush is visible when the popup opens.
        val index = mBrushList.indexOfFirst { it.id == currentBrush.eraserBrush.id }

        list.scrollToPosition(index)
    }
}
