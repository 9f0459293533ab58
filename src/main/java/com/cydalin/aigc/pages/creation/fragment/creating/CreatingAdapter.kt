/*
 * Drives a multi-type list for the creation screen: view type 1 binds a sideways two-row grid of
 * styles, type 2 a horizontal strip of images to import, and type 3 the imported image with a
 * three-step strength selector. The nested import adapter shows `items`, which loadPrivacyItems
 * fills from a stored string plus four bundled samples. Row clicks go to listener classes built
 * with this adapter, and strength changes reach the host through OnActionListener. resetItems
 * swaps the type 2 row for the type 3 row.
 */
package com.cydalin.aigc.pages.creation.fragment.creating

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cydalin.aigc.R
import app.picture.fragment.listeners.PictureStyleAdapter as PictureAdapter
import app.creating.listeners.*
import app.picture.fragment.listeners.PictureLikeData
import app.home.item.HomeStyleItem
import app.home.item.ImportImageItem
import com.cydalin.common.views.aiStrengthSelector.AIStrengthSelector
import com.cydalin.common.views.roundImage.RoundedImageView
import app.util.SharedPrefs

class CreatingAdapter :
    BaseMultiItemQuickAdapter<HomeStyleItem, BaseViewHolder>(null) {

    /**
     * The strength callbacks below use safe calls, so while this is null a chosen strength is not
     * reported to anyone.
     */
    @JvmField var listener: OnActionListener? = null

    /**
     * Read by Glide each time a type 3 row binds, so it must be set before that row is added or
     * rebound.
     */
    var imageUrl: String? = null

    var progressIndex: Int = 0

    /**
     * Filled by loadPrivacyItems in a fixed order: one add tile (type 6), one recent entry (type
     * 5) per stored path, then four samples (type 4).
     */
    var items: MutableList<ImportImageItem> = mutableListOf()

    /**
     * A single lazy instance, so resetItems removes exactly the object that was added for the
     * pre-import row.
     */
    val beforeImportItem: HomeStyleItem by lazy {
        HomeStyleItem("", "", 2, null, null)
    }

    private val afterImportItem: HomeStyleItem by lazy {
        HomeStyleItem("", "", 3, null, null)
    }

    /**
     * Created on the first type 2 bind, so loadPrivacyItems runs then and not when this adapter is
     * constructed.
     */
    private val importImageAdapter: ImportImageAdapter by lazy {
        ImportImageAdapter()
    }

    /**
     * View type 0 gets a layout but convert binds nothing for it.
     */
    init {
        addItemType(0, R.layout.item_creating_default)
        addItemType(1, R.layout.item_creating_style)
        addItemType(2, R.layout.item_creating_import)
        addItemType(3, R.layout.item_creating_imported)
    }

    override fun convert(holder: BaseViewHolder, item: HomeStyleItem) {

        val dataItem = item
        if (holder.getItemViewType() == 1) {
            val recyclerView = holder.getView<RecyclerView>(R.id.rv_style)
            // A null layout manager marks a fresh view: manager, adapter and decoration are set up
            // once per view, so a rebound holder does not stack decorations, and only the list is
            // refreshed on later binds.
            if (recyclerView.layoutManager == null) {
                // The manager is built vertical and then switched to horizontal, so the span count
                // of 2 gives two rows that scroll sideways.
                val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                layoutManager.orientation = RecyclerView.HORIZONTAL
                recyclerView.layoutManager = layoutManager

                // Scrolls only when the default position is above 4: for example, 7 scrolls to
                // item 7, while 3 stays at the start.
                if (dataItem.defaultPosition > 4) {
                    recyclerView.scrollToPosition(dataItem.defaultPosition)
                }

                val adapter =
                    PictureAdapter(R.layout.item_creating_style_picture, dataItem.defaultPosition)
                adapter.setOnItemClickListener(CreatingItemSelectListener(dataItem, this, adapter))
                recyclerView.adapter = adapter

                val itemDecoration = CreatingItemDecoration(this)
                recyclerView.addItemDecoration(itemDecoration)
            }
            // Runs on every bind; the cast relies on the adapter set in the block above.
            val adapter = recyclerView.adapter
            (adapter as PictureAdapter).setList(dataItem.mList)

        } else if (holder.getItemViewType() == 2) {
            val recyclerView = holder.getView<RecyclerView>(R.id.rv_import)
            // Reset to visible on every bind.
            recyclerView.visibility = View.VISIBLE
            if (recyclerView.layoutManager == null) {
                val layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL, false
                )
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = importImageAdapter
                val itemDecoration = CreatingEdgeDecoration(this)
                recyclerView.addItemDecoration(itemDecoration)
            }

        } else if (holder.getItemViewType() == 3) {
            val image = holder.getView<ImageView>(R.id.iv_imported)
            Glide.with(context).load(imageUrl)
                .into(image)

            val group = holder.getView<Group>(R.id.group_strength)
            group.visibility = View.VISIBLE

            // The middle label is selected on every bind, so rebinding restores the middle
            // highlight whatever was chosen before.
            val tvLow = holder.getView<TextView>(R.id.tv_low)
            tvLow.isSelected = false

            val tvMiddle = holder.getView<TextView>(R.id.tv_middle)
            tvMiddle.isSelected = true

            val tvHigh = holder.getView<TextView>(R.id.tv_high)
            tvHigh.isSelected = false

            val strengthSelector = holder.getView<AIStrengthSelector>(R.id.strength_selector)
            strengthSelector.let {
                // Steps 0, 1 and 2 map to progress 55, 75 and 85 and to preview alpha 0.55, 0.75
                // and 0.85. For example, choosing 2 sends onProgressChanged(null, 85, true) and
                // highlights only the high label; any other value is ignored. The lambda is
                // replaced on each bind.
                it.onStrengthChangedListener = {
                    when (it) {
                        0 -> {
                            listener?.onProgressChanged(null, 55, true)
                            holder.getView<RoundedImageView>(R.id.bg_preview).alpha = 0.55f
                            tvLow.isSelected = true
                            tvMiddle.isSelected = false
                            tvHigh.isSelected = false
                        }
                        1 -> {
                            listener?.onProgressChanged(null, 75, true)
                            holder.getView<RoundedImageView>(R.id.bg_preview).alpha = 0.75f
                            tvLow.isSelected = false
                            tvMiddle.isSelected = true
                            tvHigh.isSelected = false
                        }
                        2 -> {
                            listener?.onProgressChanged(null, 85, true)
                            holder.getView<RoundedImageView>(R.id.bg_preview).alpha = 0.85f
                            tvLow.isSelected = false
                            tvMiddle.isSelected = false
                            tvHigh.isSelected = true
                        }
                    }
                }
            }

            val reset = holder.getView<ImageView>(R.id.iv_close)
            // The close icon hands this adapter to CreatingResetClickListener.
            reset.setOnClickListener(CreatingResetClickListener(this))
        }
    }

    /**
     * Inner, so it reads the outer `items` and can pass the outer adapter to its click listeners.
     */
    inner class ImportImageAdapter :
        BaseMultiItemQuickAdapter<ImportImageItem, BaseViewHolder>(null) {
        init {
            // Must run before setList(items) so the list is filled when it is handed over.
            loadPrivacyItems()

            addItemType(6, R.layout.item_import_add)
            addItemType(4, R.layout.item_import_sample)
            addItemType(5, R.layout.item_import_recent)
            setList(items)
        }

        override fun convert(holder: BaseViewHolder, item: ImportImageItem) {

            val dataItem = item
            // Type 4 shows a bundled drawable by resId, type 5 loads imagePath as a bitmap, and
            // type 6 only sets its click handler.
            when (holder.getItemViewType()) {
                4 -> {
                    holder.itemView.setOnClickListener(CreatingDetailClickListener(this@CreatingAdapter,dataItem))
                    val image = holder.getView<ImageView>(com.davemorrissey.labs.subscaleview.R.id.icon)
                    image.setImageResource(dataItem.resId)
                }
                5 -> {
                    holder.itemView.setOnClickListener(CreatingSelectClickListener(this@CreatingAdapter,dataItem))
                    val image = holder.getView<ImageView>(com.davemorrissey.labs.subscaleview.R.id.icon)
                    Glide.with(context).asBitmap()
                        .load(dataItem.imagePath)
                        .into(image)
                }
                6 -> {
                    holder.itemView.setOnClickListener(CreatingPreviewClickListener(this@CreatingAdapter,dataItem))
                }
            }
        }
    }

    /**
     * Rebuilds the list from scratch. For example, a stored "a!&&&!b" yields the add tile, a, b
     * and four samples, which is seven entries. An empty value yields five entries. A value ending
     * in the separator adds a recent entry with an empty path.
     */
    fun loadPrivacyItems() {
        // The cast throws if the stored value is not a String.
        var AIData = SharedPrefs.getValue("sp_key_privacy_policy", "") as String
        items.clear()
        items.add(ImportImageItem(0, "", 6))
        if (!TextUtils.isEmpty(AIData)) {
            var AIArray = AIData.split("!&&&!")
            for (AIText in AIArray) {
                items.add(
                    ImportImageItem(
                        0,
                        AIText,
                        5
                    )
                )
            }
        }
        items.add(ImportImageItem(R.drawable.lib_common_picture_1, "", 4))
        items.add(ImportImageItem(R.drawable.lib_common_picture_2, "", 4))
        items.add(ImportImageItem(R.drawable.lib_common_picture_3, "", 4))
        items.add(ImportImageItem(R.drawable.lib_common_picture_4, "", 4))
    }

    /**
     * Takes out the pre-import row object and appends the imported-image row at the end.
     */
    fun resetItems() {
        remove(beforeImportItem)
        addData(afterImportItem)
    }

    interface OnActionListener {
        fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean)

        fun onItemClick(item: ImportImageItem)

        fun onReset()

        fun onStyleClick(item: PictureLikeData)
    }
}
