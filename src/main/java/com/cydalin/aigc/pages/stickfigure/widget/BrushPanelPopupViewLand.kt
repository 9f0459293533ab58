/*
 * Builds the brush settings drawer: on creation it binds the brush panel layout, starts a size
 * slider and an alpha slider from the helpers' stored progress, and fills a horizontal list with
 * the pen brushes. Size changes go to BrushHelper and a number label, and alpha changes go to
 * AlphaHelper, a percent label and the preview. Picking a list item sends the brush to the helper
 * and preview, then moves both sliders to that brush's values and logs an analytics event. On
 * dismiss, the brush helper's stop-tracking step runs before the owner's callback.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cydalin.aigc.R
import app.databinding.BrushPanelBinding
import app.databinding.ItemTitleBinding
import app.util.ClickThrottle

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.pages.stickfigure.fab.AlphaHelper
import com.cydalin.aigc.pages.stickfigure.fab.BrushHelper
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush

class BrushPanelPopupViewLand(context: Context, isLandscape: Boolean, val defaultColor: Int, val brushHelper: BrushHelper,
    val alphaHelper: AlphaHelper, val onDismissCall:()->Unit): DrawerPopupViewEx(context) {
    /**
     * Calls the helper's stop-tracking step with no seek bar, then notifies the owner through
     * onDismissCall.
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        brushHelper.onStopTrackingTouch(null)
        onDismissCall()
    }

    override fun doMeasure() {
        // Pads the drawer content at the top by the y56 dimension before the base measure runs, so
        // the padding is counted in the measurement.
        drawerContentContainer.setPadding(0, getContext().resources.getDimensionPixelSize(R.dimen.y56),0,0)
        super.doMeasure()
    }

    override fun getImplLayoutId(): Int {
        return  R.layout.brush_panel
    }

    override  fun onCreate() {
        super.onCreate()
        BrushPanelBinding.bind(findViewById<ConstraintLayout>(R.id.cl_brush_panel_root)).apply {
            // The size slider starts from the x value of the helper's stored paint progress, and
            // textView3 shows it as a plain number.
            val seekBar2Progress = brushHelper.paintProgressValue.x
            (seekBar2.progress) = seekBar2Progress
            textView3.text = seekBar2Progress.toString()
            seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    brushHelper.setProgress(progress)
                    textView3.text = progress.toString() + ""
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    brushHelper.onStartTrackingTouch(seekBar)
                }

                // The preview gets the helper's brush only once a drag ends, not on every progress
                // step, and only when that brush is not null.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    brushHelper.onStopTrackingTouch(seekBar)
                    brushHelper.brush?.also {
                        brushPreview.setBrush(it)
                    }
                }
            })

            // The alpha slider works in percent: its label shows the progress with a percent sign.
            val alphaProgress = alphaHelper.alphaProgressValue.x
            val seekBarProgress = alphaProgress
            seekBar.progress = seekBarProgress
            textView.text = "$seekBarProgress%"
            alphaHelper.switchTool(1)
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    textView.text = "$progress%"
                    alphaHelper.setProgress(progress)
                    // The preview alpha is the progress as a fraction, so 40 becomes 0.4.
                    brushPreview.setPaintAlpha(progress / 100f)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    brushHelper.onStartTrackingTouch(seekBar)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    brushHelper.onStopTrackingTouch(seekBar)
                }
            })

            // The list and the brush name are set up only when the helper has a current brush.
            brushHelper.currentBrush?.also { current ->

                val brushList: List<Brush> = brushHelper.penBrushList
                val brushDemo = current.penBrush
                brushPreview.setBrush(brushDemo)

                textView2.text = brushDemo.name
                val inflater = LayoutInflater.from(context)
                val recyclerView = brushPens
                recyclerView.layoutManager = CenterLinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)

                recyclerView.adapter = object : RecyclerView.Adapter<BrushViewHolder>(){
                    // selectPosition is the row currently drawn as selected. It starts at -1 and
                    // is set during binding when the bound item's id matches curBrush. The click
                    // handler uses it to rebind the previously selected row.
                    var selectPosition = -1;
                    var curBrush: Brush = current.penBrush

                    override fun getItemCount(): Int {
                        return brushList.size
                    }

                    override fun onBindViewHolder(holder: BrushViewHolder, position: Int) {
                        val item = brushList[position]
                        holder.binding.also {
                            it.image.setImageResource(item.previewId)
                            it.title.text = item.name
                            // Selection is matched by id, not by object identity.
                            it.root.isSelected = if (item.id == curBrush.id) {
                                selectPosition = position
                                true
                            }else false

                            it.root.setOnClickListener {view ->
                                if(ClickThrottle.tryClick()) {
                                    if(selectPosition != position) {
                                        setBrush(item)
                                        // Both rows are rebound. The old row loses its selected
                                        // state because curBrush has changed, and the new row
                                        // gains it.
                                        notifyItemChanged(selectPosition)
                                        notifyItemChanged(position)
                                        selectPosition = position
                                        textView2.text = item.name
                                        recyclerView.smoothScrollToPosition(position)
                                    }
                                }
                            }
                        }
                    }

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrushViewHolder {
                        val binding = ItemTitleBinding.inflate(inflater, parent, false)
                        return BrushViewHolder(binding)
                    }

                    private fun setBrush(brush: Brush) {
                        brushHelper.setBrush(brush)
                        brushPreview.setBrush(brush)
                        curBrush = brush

                        // Setting progress in code fires the slider listeners, so the helpers and
                        // labels follow the new brush. The size is scaled by 100 and capped: a
                        // scaledSize of 1.5 gives 150, which is capped to 100, while 0.3 gives 30.
                        seekBar2.progress = (brush.scaledSize * 100).toInt().let {
                            if(it > 100) 100 else it
                        }
                        // An alpha of 0.4 sets the alpha slider to 40.
                        seekBar.progress = (brush.alpha * 100).toInt()

                        // The event carries the brush name under "info". Only the track call sits
                        // inside the JSONException guard; the put call does not.
                        val properties = org.json.JSONObject()
                        properties.put("info", brush.name)
                        try {
                            SensorsDataAPI.sharedInstance().track(
                                "DrawingDrawPage_penTool_penClick",
                                properties
                            )
                        } catch (e: org.json.JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

                // The list opens scrolled to the helper's current brush, found by id.
                val position =
                    brushList.indexOfFirst { item -> item.id == current.penBrush.id }
                recyclerView.scrollToPosition(position)
            }
        }
    }
}
