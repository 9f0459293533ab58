/*
 * Shows a bottom popup with two tabbed pages for picking a colour: page 0 holds swatches from a
 * colour resource array plus a row of recently used colours, and page 1 holds a colour square
 * driven by a hue slider. Every pick reaches the caller through circleColorListener; swatch taps
 * pass -1 as the action, while the square passes its own action value through. The adapter's
 * clickColorView is shared by both pages, so a change on the square re-arms swatch taps. The
 * companion keeps up to ten recent colours in an LruCache, loads them lazily from SharedPrefs and
 * writes them back only when saveHistoryColors is called.
 */
package com.cydalin.aigc.pages.stickfigure.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.LruCache
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.databinding.CircleColorPickerBinding as CircleColorBinding
import app.databinding.SingleViewBinding
import app.databinding.TabPagerBinding
import app.databinding.TextOnlyBinding
import app.databinding.TwoPanelBinding
import app.util.SharedPrefs
import app.util.fromJsonToList
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * defaultColor seeds both pages: it decides which swatch starts highlighted and which hue,
 * saturation and value the square starts from.
 */
@SuppressLint("ViewConstructor")
class ColorPanelPopupView(
    context: Context,
    flag: Boolean,
    val defaultColor: Int,
    val circleColorListener: (color: Int, action: Int) -> Unit,
    val onDismissCall: () -> Unit
) : BottomPopupView(context) {

    val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TabPagerBinding

    override fun beforeDismiss() {
        super.beforeDismiss()
        onDismissCall.invoke()
    }

    override fun onCreate() {
        super.onCreate()
        binding = TabPagerBinding.bind(findViewById<ConstraintLayout>(R.id.cl_color_panel_root))
        // The array order fixes the page positions: index 0 is the swatch page, index 1 the custom
        // picker page, and the adapter and tab titles both rely on it.
        val tabs = arrayOf(R.string.color_panel_title, R.string.color_panel_custom)
        // Each entry is read with a fallback of 0, so an entry that cannot be read as a colour
        // becomes transparent black instead of failing.
        val colorArray: TypedArray = context.resources.obtainTypedArray(R.array.default_background_color)
        val colorList = ArrayList<Int>().apply {
            for (i in 0 until colorArray.length()) {
                add(colorArray.getColor(i, 0))
            }
        }
        // The TypedArray is recycled only after every colour has been copied into colorList.
        colorArray.recycle()
        val isDefaultBlackColor = defaultColor == Color.BLACK
        // Swiping is disabled, so pages change only by tapping a tab.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            // The swatch view the user last tapped, or null; it lets a repeat tap be ignored and
            // is cleared whenever the square reports a colour.
            var clickColorView: View? = null
            val dp_24 = context.resources.getDimensionPixelSize(R.dimen.dp_24)
            val strokeColor = context.getColor(R.color.panel_un_selected_strokeColor)
            val selectStrokeColor = context.getColor(R.color.panel_selected_strokeColor)
            // Saturation and value stay at 1 and only the hue slot is overwritten, so the slider
            // thumb always shows the pure hue.
            val hsvArray = floatArrayOf(1f, 1f, 1f)

            override fun getItemCount(): Int = tabs.size

            // Using the position as the view type gives each page its own holder kind: 0 builds
            // the swatch page, anything else the picker page.
            override fun getItemViewType(position: Int): Int = position

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return if (viewType == 0) {
                    val c = TwoPanelBinding.inflate(layoutInflater, parent, false)
                    ColorViewHolder(c)
                } else {
                    val b = CircleColorBinding.inflate(layoutInflater, parent, false)
                    CircleColorViewHolder(b)
                }
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is ColorViewHolder) {
                    val panelOne = holder.binding.llPreColors
                    // Clearing first keeps a rebind from appending a second set of swatches.
                    panelOne.removeAllViews()
                    val panelOneItems: MutableList<SingleViewBinding> = colorList.map { createPreColorItem(it) }.toMutableList()
                    panelOneItems.forEach { b ->
                        panelOne.addView(b.root, LinearLayoutCompat.LayoutParams(dp_24, dp_24))
                        b.root.setOnClickListener {
                            // A repeat tap on the selected swatch returns early, so the listener
                            // does not fire again, until the picker sets a colour. One reference
                            // is shared by both panels.
                            if (clickColorView == it) {
                                return@setOnClickListener
                            }
                            clickColorView = it
                            changeSelectColorItem(holder, it, colorList)
                        }
                    }
                    val panelTwo = holder.binding.llHistoryColors
                    panelTwo.removeAllViews()
                    // History is read off the main thread, the views are built on it
                    (context as? AppCompatActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
                        val historyColors = getHistoryColors()
                        if (historyColors.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                historyColors.map { item ->
                                    val b = createPreColorItem(item)
                                    b.root.isSelected = item == defaultColor && isDefaultBlackColor.not()
                                    b
                                }.toMutableList().forEach { b ->
                                    panelTwo.addView(b.root, LinearLayoutCompat.LayoutParams(dp_24, dp_24))
                                    b.root.setOnClickListener {
                                        if (clickColorView == it) {
                                            return@setOnClickListener
                                        }
                                        clickColorView = it
                                        changeSelectColorItem(holder, it, historyColors)
                                    }
                                }
                                // Runs after the history swatches are added so the default colour
                                // can be matched in both rows at once.
                                changeSelectColorItem(holder, defaultColor)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                // With no history, the default colour is still matched against the
                                // preset row.
                                changeSelectColorItem(holder, defaultColor)
                            }
                        }
                    }
                }

                if (holder is CircleColorViewHolder) {
                    val binding = holder.binding
                    val hsv = floatArrayOf(1f, 1f, 1f)
                    // The full HSV of the default colour goes to the square, while the slider only
                    // takes the hue; e.g. a default with hue 180 puts the slider at 180 * 100 /
                    // 360 = 50.
                    Color.colorToHSV(defaultColor, hsv)
                    val hue = hsv[0]
                    binding.colorSquare.setHsv(hsv)
                    binding.updateThumbColor(hue)
                    binding.seekBar.progress = (hue * 100 / 360).toInt()
                    binding.colorSquare.setCircleColorListener(object : CircleColorSquare.CircleColorListener {
                        override fun onColorChanged(color: Int, action: Int) {
                            // Clearing the tapped swatch means a later tap on that same swatch is
                            // reported again instead of being ignored.
                            clickColorView = null
                            circleColorListener.invoke(color, action)
                        }
                    })
                    binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            val hue = calHue(progress)
                            binding.colorSquare.setHue(hue)
                            binding.updateThumbColor(hue)
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {}

                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            // The square is updated only when the finger lifts, not on every
                            // progress step.
                            binding.colorSquare.updateSelectColor(1)
                        }
                    })
                }
            }

            // Selects by view identity across both rows and reports colors[i] for the matched
            // child, so colors must be the list that built the row holding clickView; e.g. tapping
            // the third preset reports colorList[2] with action -1.
            private fun changeSelectColorItem(holder: ColorViewHolder, clickView: View, colors: List<Int>) {
                holder.binding.llPreColors.let { linearLayout ->
                    val childCount = linearLayout.childCount
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val childAt = linearLayout.getChildAt(i)
                            childAt.isSelected = clickView == childAt
                            if (clickView == childAt) {
                                childAt.isSelected = true
                                circleColorListener.invoke(colors[i], -1)
                            } else {
                                childAt.isSelected = false
                            }
                        }
                    }
                }
                holder.binding.llHistoryColors.let { linearLayout ->
                    val childCount = linearLayout.childCount
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val childAt = linearLayout.getChildAt(i)
                            childAt.isSelected = clickView == childAt
                            if (clickView == childAt) {
                                childAt.isSelected = true
                                circleColorListener.invoke(colors[i], -1)
                            } else {
                                childAt.isSelected = false
                            }
                        }
                    }
                }
            }

            // Selects by comparing each child's Int tag with the colour and reports nothing to the
            // listener. If the colour appears in both rows, the later match clears the earlier
            // one, so a history swatch wins over a preset. It does not set clickColorView, so the
            // first tap on the highlighted swatch is still reported.
            private fun changeSelectColorItem(holder: ColorViewHolder, clickColor: Int) {
                var viewSelected: View? = null
                holder.binding.llPreColors.let { linearLayout ->
                    val childCount = linearLayout.childCount
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val childAt = linearLayout.getChildAt(i)
                            val selected = childAt.tag is Int && clickColor == childAt.tag
                            if (selected) {
                                viewSelected?.isSelected = false
                                viewSelected = childAt
                            }
                            childAt.isSelected = selected
                        }
                    }
                }
                holder.binding.llHistoryColors.let { linearLayout ->
                    val childCount = linearLayout.childCount
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val childAt = linearLayout.getChildAt(i)
                            val selected = childAt.tag is Int && clickColor == childAt.tag
                            if (selected) {
                                viewSelected?.isSelected = false
                                viewSelected = childAt
                            }
                            childAt.isSelected = selected
                        }
                    }
                }
            }

            // Maps slider progress 0..100 linearly onto hue 0..360; e.g. 50 gives 180f and 100
            // gives 360f.
            fun calHue(progress: Int): Float {
                return progress * 360f / 100
            }

            // Has an effect only when the thumb drawable is a GradientDrawable; any other thumb is
            // left unchanged.
            fun CircleColorBinding.updateThumbColor(hue: Float) {
                (seekBar.thumb as? GradientDrawable)?.let { drawable ->
                    hsvArray[0] = hue
                    val hsvToColor = Color.HSVToColor(hsvArray)
                    drawable.setColor(hsvToColor)
                }
            }

            private fun createPreColorItem(color: Int): SingleViewBinding {
                val singleViewBinding = SingleViewBinding.inflate(layoutInflater)
                // The colour tag is what the colour-based changeSelectColorItem matches against.
                singleViewBinding.root.tag = color
                // The selected state is added before the empty state set, because
                // StateListDrawable uses the first entry that matches and the empty set matches
                // every state.
                singleViewBinding.root.background = StateListDrawable().apply {
                    addState(
                        intArrayOf(android.R.attr.state_selected), LayerDrawable(
                            arrayOfNulls<Drawable>(2).apply {
                                this[0] = ScaleDrawable(
                                    buildShapeDrawable(color), Gravity.CENTER,
                                    1f, 1f
                                ).apply {
                                    // A ScaleDrawable level runs up to 10000, so 6666 draws the
                                    // filled circle at about two thirds of its size; e.g. a 72px
                                    // dp_24 gives roughly a 48px dot inside the ring.
                                    level = 6666
                                }
                                this[1] = GradientDrawable().apply {
                                    setSize(dp_24, dp_24)
                                    cornerRadius = dp_24.toFloat()
                                    // The selection ring is twice as thick as the normal stroke:
                                    // 72 * 2 / 24 = 6px for a 72px dp_24.
                                    setStroke(dp_24 * 2 / 24, selectStrokeColor)
                                }
                            }
                        )
                    )
                    // Unselected look: a full-size filled circle with a thin stroke of dp_24 / 24,
                    // e.g. 3px for a 72px dp_24.
                    addState(intArrayOf(), buildShapeDrawable(color))
                }
                return singleViewBinding
            }

            // A null storke falls back to dp_24 / 24; a corner radius equal to the size turns the
            // square shape into a circle.
            fun buildShapeDrawable(color: Int, storke: Int? = null): GradientDrawable {
                return GradientDrawable().apply {
                    setSize(dp_24, dp_24)
                    cornerRadius = dp_24.toFloat()
                    setStroke(storke ?: (dp_24 / 24), strokeColor)
                    setColor(color)
                }
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            { tab: TabLayout.Tab, position: Int ->
                val linBinding = TextOnlyBinding.inflate(layoutInflater, null, false)
                linBinding.root.setText(tabs[position])
                tab.customView = linBinding.root
            }).attach()

    }

    override fun getImplLayoutId(): Int {
        return R.layout.view_pager_layout
    }

    companion object {

        /**
         * SharedPrefs key under which the history is stored as a JSON array of colour ints.
         */
        const val sp_his_key = "sp_history_key"

        // Keeps at most 10 recently used colors, each counted as one entry
        private val lruCacheHistoryColors = object : LruCache<Int, Int>(10) {
            override fun sizeOf(key: Int, value: Int): Int = 1
            // On a get miss the cache stores the key as its own value, so key and value are always
            // the same colour.
            override fun create(key: Int): Int {
                return key
            }
        }

        /**
         * Reads SharedPrefs only while the cache is empty, so stored history is loaded once and
         * later calls use memory. Returns the colours newest first, or an empty list.
         */
        fun getHistoryColors(): List<Int> {
            if (lruCacheHistoryColors.size() == 0) {
                (SharedPrefs.getValue(sp_his_key, "") as String?)?.let { json ->
                    if (json.isNotEmpty()) {
                        val fromJsonToList = json.fromJsonToList(Int::class.java)
                        if (fromJsonToList != null) {
                            fromJsonToList.forEach {
                                // Putting the stored colours in their saved order rebuilds the
                                // same recency order, since each put makes its colour the most
                                // recent.
                                lruCacheHistoryColors.put(it, it)
                            }
                        }
                    }
                }
            }
            if (lruCacheHistoryColors.size() == 0) {
                return ArrayList()
            }
            // The snapshot lists keys from least to most recently used; reversing puts the newest
            // first, e.g. puts of red, green, blue return blue, green, red.
            val lruColors = lruCacheHistoryColors.snapshot().keys
            return if (lruColors.size <= 1) {
                lruColors.toList()
            } else {
                val reversedColors = lruColors.toMutableList()
                Collections.reverse(reversedColors)
                reversedColors
            }
        }

        fun putHistoryColor(color: Int) {
            // A colour already present moves to most recent instead of being duplicated; an
            // eleventh distinct colour evicts the least recently used one.
            lruCacheHistoryColors.put(color, color)
        }

        /**
         * Writes the history in least-to-most-recent order, the order getHistoryColors needs to
         * rebuild recency on reload. Nothing is written when the cache is empty.
         */
        fun saveHistoryColors() {
            if (lruCacheHistoryColors.size() == 0) {
                return
            }
            val colors = lruCacheHistoryColors.snapshot().keys.toList()
            if (colors.isEmpty()) {
                return
            }
            var saveVals = ArrayList<Int>()
            // Caps the stored list at ten colours, the same limit as the cache.
            colors.forEachIndexed { index, color ->
                if (index < 10) {
                    saveVals.add(color)
                }
            }
            if (saveVals.isEmpty()) {
                return
            }
            var jsonStr: String? = null
            try {
                // If Gson throws, the stack trace is printed and the stored value is left
                // unchanged.
                jsonStr = Gson().toJson(saveVals)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if ((jsonStr?.length ?: 0) > 0) {
                SharedPrefs.putValue(sp_his_key, jsonStr)
            }
        }

    }
}
