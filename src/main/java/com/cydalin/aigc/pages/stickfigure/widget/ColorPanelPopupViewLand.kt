/*
 * Shows a landscape drawer popup with two tab pages for picking a colour: a swatch page and an HSV
 * picker page. The swatch page has a preset row built from a colour resource array and a history
 * row that is read in the background. The picker page has a hue seek bar that drives a
 * saturation/value square. Choices from either page go to circleColorListener. The ViewPager2
 * adapter is an anonymous object whose clickColorView field is shared by both pages: the swatch
 * rows set it, and the picker clears it. onCreate binds the layout, reads the preset colours and
 * installs the adapter before attaching the tab mediator.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.cydalin.aigc.R
import app.databinding.CircleColorPickerBinding
import app.databinding.SingleViewBinding
import app.databinding.TabPagerSimpleBinding
import app.databinding.TextOnlyBinding
import app.databinding.TwoPanelBinding
import lib.common.base.util.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * defaultColor sets which swatches start selected and seeds the picker's hue and square;
 * onDismissCall runs once per dismissal, from beforeDismiss.
 */
class ColorPanelPopupViewLand(
    context: Context,
    cancelable: Boolean = true,
    val defaultColor: Int,
    val circleColorListener: (color: Int, action: Int) -> Unit,
    val onDismissCall: () -> Unit
) : DrawerPopupViewEx(context) {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TabPagerSimpleBinding

    /**
     * The inflated layout must contain a view with id cl_color_panel_root, because onCreate binds
     * TabPagerSimpleBinding to it.
     */
    override fun getImplLayoutId() = R.layout.popup_color_panel_land

    /**
     * Created on first use from the popup's context and reused for every page, swatch and tab
     * label inflated here.
     */
    val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * The superclass's pre-dismiss work runs first, then the caller is notified.
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        onDismissCall.invoke()
    }

    /**
     * The padding is set before super.doMeasure so that the measurement includes the top inset; it
     * also resets the left, right and bottom padding to zero.
     */
    override fun doMeasure() {
        drawerContentContainer.setPadding(
            0,
            context.resources.getDimensionPixelSize(R.dimen._16sdp),
            0,
            0
        )
        super.doMeasure()
    }

    override fun onCreate() {
        super.onCreate()
        binding = TabPagerSimpleBinding.bind(findViewById(R.id.cl_color_panel_root))

        // The array's size sets both the page count and the tab labels, so a new page needs both a
        // title here and a branch in onCreateViewHolder.
        val TITLE_IDS = arrayOf(R.string.color_palette, R.string.color_panel)

        val tabIcons = binding.run {
            // Colours are copied into a plain list in resource order, and the typed array is
            // recycled right after. An entry that is not a colour becomes transparent.
            val typedArray = context.resources.obtainTypedArray(R.array.tab_cur_color)

            ArrayList<Int>().apply {
                repeat(typedArray.length()) {
                    add(typedArray.getColor(it, Color.TRANSPARENT))
                }
            }.also { typedArray.recycle() }
        }
        binding.run {
            // Swiping is off, so pages change only through the tab strip.
            viewPager.isUserInputEnabled = false
            viewPager.adapter =
                object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    // This is the last clicked swatch, shared by the preset and history rows. A
                    // second click on the same view is ignored until the picker sets a colour.
                    var clickColorView: View? = null

                    override fun getItemCount() = TITLE_IDS.size
                    // The view type equals the position, so page 0 builds the swatch holder and
                    // any other position builds the picker holder.
                    override fun getItemViewType(position: Int) = position

                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): RecyclerView.ViewHolder {
                        return if (viewType == 0) {
                            val binding =
                                TwoPanelBinding.inflate(
                                    this@ColorPanelPopupViewLand.layoutInflater,
                                    parent,
                                    false
                                )
                            ColorViewHolder(binding)
                        } else {
                            val binding =
                                CircleColorPickerBinding.inflate(
                                    this@ColorPanelPopupViewLand.layoutInflater,
                                    parent,
                                    false
                                )
                            CircleColorViewHolder(binding)
                        }
                    }

                    override fun onBindViewHolder(
                        holder: RecyclerView.ViewHolder,
                        position: Int
                    ) {
                        if (holder is ColorViewHolder) {
                            holder.binding.run {
                                // This local overload handles clicks. It selects the clicked
                                // swatch, clears every other swatch in both rows, and sends the
                                // colour at the clicked child's index to the listener. The index
                                // lookup is correct because each row is built by mapping its list
                                // in order. A preset click never matches a history child, and a
                                // history click never matches a preset child, so one colors list
                                // serves both loops.
                                fun changeSelectColorItem(clickView: View, colors: List<Int>) {
                                    val binding = holder.binding
                                    binding.llPreColors.apply {
                                        val count = childCount
                                        repeat(count) {
                                            getChildAt(it).run {
                                                // Both branches below assign isSelected again with
                                                // the same value.
                                                isSelected = clickView == this
                                                if (clickView == this) {
                                                    isSelected = true
                                                    circleColorListener.invoke(
                                                        colors[it], Color.WHITE
                                                    )
                                                } else {
                                                    isSelected = false
                                                }
                                            }
                                        }
                                    }
                                    binding.llHistoryColors.apply {
                                        val count = childCount
                                        repeat(count) {
                                            getChildAt(it).run {
                                                isSelected = clickView == this
                                                if (clickView == this) {
                                                    isSelected = true
                                                    circleColorListener.invoke(
                                                        colors[it], Color.WHITE
                                                    )
                                                } else {
                                                    isSelected = false
                                                }
                                            }
                                        }
                                    }
                                }

                                // Every swatch size and stroke width is scaled from this value.
                                // For example, at density 3 it is 72px, which gives a default
                                // stroke of 72/24 = 3px and a selection ring of 6px.
                                val dp_24 =
                                    DensityUtils.dpToPx(context, 24f)
                                val strokeColor =
                                    context.getColor(R.color.colorAccent)
                                val selectStrokeColor =
                                    context.getColor(R.color.color_ffffff)

                                // Builds a filled circle: a corner radius equal to the full size
                                // clamps to a full round. A null stroke width falls back to
                                // dp_24/24, about 1dp, and the stroke colour is always
                                // colorAccent.
                                val buildShapeDrawable =
                                    { color: Int, storke: Int? ->
                                        GradientDrawable().apply {
                                            setSize(
                                                dp_24,
                                                dp_24
                                            )
                                            cornerRadius =
                                                dp_24.toFloat()
                                            setStroke(
                                                storke
                                                    ?: (dp_24 / 24),
                                                strokeColor
                                            )
                                            setColor(color)
                                        }
                                    }
                                fun createPreColorItem(color: Int): SingleViewBinding {

                                    val singleViewBinding =
                                        SingleViewBinding.inflate(
                                            this@ColorPanelPopupViewLand.layoutInflater,
                                            null,
                                            false
                                        )
                                    val root = singleViewBinding.root
                                    // the color is read back when matching the selected color
                                    root.tag = color

                                    // The selected state draws a shrunken fill under a white ring.
                                    // Every other state draws the plain filled circle.
                                    StateListDrawable().apply {
                                        addState(
                                            intArrayOf(android.R.attr.state_selected),
                                            LayerDrawable(
                                                arrayOf(
                                                    ScaleDrawable(
                                                        buildShapeDrawable(
                                                            color,
                                                            null
                                                        ),
                                                        Gravity.CENTER,
                                                        1f,
                                                        1f
                                                    ).apply {
                                                        // With a scale of 1f, the ScaleDrawable draws at
                                                        // level/10000 of its bounds. So 6666 gives about two
                                                        // thirds of the size: 72px becomes about 48px,
                                                        // centred inside the ring. At level 0 it would draw
                                                        // nothing.
                                                        level = 6666
                                                    },
                                                    GradientDrawable().apply {
                                                        setSize(
                                                            dp_24,
                                                            dp_24
                                                        )
                                                        cornerRadius =
                                                            dp_24.toFloat()
                                                        // The ring's stroke is 2/24 of the swatch size,
                                                        // about 2dp, and its colour comes from color_ffffff.
                                                        setStroke(
                                                            (dp_24 * 2 / 24),
                                                            selectStrokeColor
                                                        )
                                                    }
                                                )
                                            )
                                        )
                                        // StateListDrawable uses the first state set that matches,
                                        // and an empty set matches every state, so this fallback
                                        // must be added after the selected state.
                                        addState(
                                            intArrayOf(),
                                            buildShapeDrawable(
                                                color,
                                                null
                                            )
                                        )
                                    }.also {
                                        root.background = it
                                    }
                                    return singleViewBinding
                                }
                                // The row is cleared before refilling, so binding the same holder
                                // again does not duplicate swatches.
                                llPreColors.removeAllViews()
                                val viewList = tabIcons.map { color ->
                                    val binding = createPreColorItem(color)
                                    binding
                                }
                                viewList.forEach {
                                    llPreColors.addView(
                                        it.root,
                                        LinearLayoutCompat.LayoutParams(
                                            dp_24,
                                            dp_24
                                        )
                                    )
                                    // A second click on the swatch already in clickColorView does
                                    // nothing, including no listener call, until the picker clears
                                    // that field.
                                    it.root.setOnClickListener { clickView ->
                                        if (clickColorView == clickView) {
                                            return@setOnClickListener
                                        }
                                        clickColorView = clickView
                                        changeSelectColorItem(clickView, tabIcons)
                                    }
                                }
                                // compare colorPicker value
                                changeSelectColorItem(holder, defaultColor)


                                // The preset match against defaultColor ran before this row
                                // existed. History swatches therefore get their starting selection
                                // from the check when each swatch is created, not from that
                                // matching pass.
                                val panelHistory = holder.binding.llHistoryColors

                                panelHistory.removeAllViews()

                                // History loads only when the context is an AppCompatActivity, and
                                // otherwise this row stays empty. lifecycleScope cancels the load
                                // if the activity is destroyed first.
                                val lifecycleOwner = context as? AppCompatActivity

                                lifecycleOwner?.run {
                                    lifecycleScope.run {
                                        // read the history off the main thread, then build and add its views on the main thread
                                        launch(Dispatchers.IO) {
                                            val historyColors = ColorPanelPopupView.getHistoryColors()
                                            // A null or empty history adds nothing and leaves the
                                            // cleared row empty.
                                            if (historyColors.isNullOrEmpty()) {
                                                return@launch
                                            }
                                            // Views must be created and added on the main thread,
                                            // so only the list read stays on IO.
                                            withContext(Dispatchers.Main) {
                                                val viewList = historyColors.map {
                                                    createPreColorItem(it).apply {
                                                        // This check is separate from the preset row's
                                                        // match, so a colour present in both rows starts
                                                        // selected in each.
                                                        root.isSelected = it == defaultColor
                                                    }
                                                }
                                                viewList.forEach {
                                                    panelHistory.addView(
                                                        it.root,
                                                        LinearLayoutCompat.LayoutParams(
                                                            dp_24,
                                                            dp_24
                                                        )
                                                    )
                                                    it.root.setOnClickListener { clickView ->
                                                        if (clickColorView == clickView) {
                                                            return@setOnClickListener
                                                        }
                                                        clickColorView = clickView
                                                        // Indexing into historyColors matches the child
                                                        // order, because the views above were mapped from
                                                        // that list in the same order.
                                                        changeSelectColorItem(clickView, historyColors)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (holder is CircleColorViewHolder) {
                            holder.binding.run {
                                // Color.colorToHSV fills hue (0–360), saturation and value. The
                                // hue is scaled to a 0–100 progress and truncated, so hue 180
                                // gives 50 and hue 359 gives 99.
                                val hsv = FloatArray(3)
                                Color.colorToHSV(defaultColor, hsv)
                                val progress =
                                    (hsv[0] * 100 / 360).toInt()
                                colorSquare.setHsv(hsv)
                                updateThumbColor(this, hsv[0])
                                // Progress is set before the change listener is registered, so
                                // this first value does not re-enter onProgressChanged.
                                seekBar.progress = progress
                                colorSquare.setCircleColorListener(object :
                                    CircleColorSquare.CircleColorListener {
                                    override fun onColorChanged(color: Int, action: Int) {
                                        // Clearing the field means the next click on a swatch is
                                        // handled even if that swatch was clicked last.
                                        clickColorView = null
                                        circleColorListener.invoke(color, action)
                                    }
                                })
                                seekBar.setOnSeekBarChangeListener(object :
                                    SeekBar.OnSeekBarChangeListener {
                                    override fun onProgressChanged(
                                        seekBar: SeekBar?,
                                        progress: Int,
                                        fromUser: Boolean
                                    ) {
                                        // calHue treats 100 as full scale, the inverse of the
                                        // conversion above: progress 50 gives hue 180f. Moving the
                                        // bar updates the square's hue and tints the thumb.
                                        val hue = calHue(progress)
                                        colorSquare.setHue(hue)
                                        updateThumbColor(this@run, hue)
                                    }

                                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                                    }

                                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                                        // When the drag is released, the square is told to update
                                        // its selected colour with ACTION_UP.
                                        colorSquare.updateSelectColor(MotionEvent.ACTION_UP)
                                    }

                                })
                            }
                        }
                    }

                    // Saturation and value stay at 1, so the thumb always shows the pure hue. Only
                    // index 0 is overwritten, and the array is reused across calls.
                    private val hsvArray = floatArrayOf(1f, 1f, 1f)


                    // The tint is applied only when the seek bar's thumb is a GradientDrawable;
                    // any other thumb is left unchanged.
                    private fun updateThumbColor(
                        b: CircleColorPickerBinding,
                        f: Float
                    ) {
                        (b.seekBar.thumb as? GradientDrawable)?.apply {
                            hsvArray[0] = f
                            setColor(
                                Color.HSVToColor(
                                    hsvArray
                                )
                            )
                        }
                    }

                    private fun calHue(progress: Int): Float {
                        val max = 100
                        return progress * 360f / max
                    }

                    // This overload only sets selection from a colour and never calls the
                    // listener. A swatch matches when its Int tag equals clickColor, and a non-Int
                    // tag never matches. Because old carries over from the preset row into the
                    // history row, each new match deselects the previous one. So only the last
                    // match stays selected: red at preset index 2 and history index 0 leaves only
                    // the history swatch selected.
                    private fun changeSelectColorItem(holder: ColorViewHolder, clickColor: Int) {
                        val binding = holder.binding
                        var old: View? = null
                        binding.llPreColors.apply {
                            val count = childCount
                            repeat(count) {
                                getChildAt(it).run {
                                    var isDiff = false
                                    if (tag is Int) {
                                        if (clickColor == (tag as Int)) {
                                            isDiff = true
                                            old?.isSelected = false
                                            old = this
                                        }

                                    }
                                    isSelected = isDiff
                                }
                            }
                        }
                        binding.llHistoryColors.apply {
                            val count = childCount
                            repeat(count) {
                                getChildAt(it).run {
                                    var isDiff = false
                                    if (tag is Int) {
                                        if (clickColor == (tag as Int)) {
                                            isDiff = true
                                            old?.isSelected = false
                                            old = this
                                        }
                                    }
                                    isSelected = isDiff
                                }
                            }
                        }
                    }
                }

            // The callback only calls super and adds no page-specific behaviour.
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })

            // attach() requires the adapter set above and throws if ViewPager2 has none. Each tab
            // gets a custom text view labelled from TITLE_IDS at that position.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                val textBinding =
                    TextOnlyBinding.inflate(layoutInflater, null, false)
                textBinding.root.setText(TITLE_IDS[position])
                tab.customView = textBinding.root
            }.attach()
        }
    }
}
