/*
 * Binds the secondary pane of the linkage list, where mantras are grouped under sticky headers.
 * Headers show the group's header text, footers stay blank, and each content cell shows a mantra's
 * tagZh, its preview image and its selection state. Cells are laid out two to a row in grid mode.
 * On every bind, the cell's icons are set from the mantra's isSelect flag and weightingCount. New
 * click listeners are attached that hold the mantra, the icons and this binder.
 */
package app.mantra.binder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.kunminx.linkage.adapter.config.ILinkageSecondaryAdapterConfig
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder
import com.kunminx.linkage.bean.BaseGroupedItem
import com.kunminx.linkage.bean.CustomGroupedItem
import com.cydalin.aigc.R
import com.cydalin.process.bean.ICMantra

class MantraGroupedBinder: ILinkageSecondaryAdapterConfig<CustomGroupedItem.ItemInfo<ICMantra>> {

    private var context: Context? = null
    /**
     * This is read on each bind, so toggling it affects only cells bound afterwards.
     */
    var showIndicators = true

    var onItemSelected: ((mantra: ICMantra) -> Unit)? = null

    /**
     * Grid mode places two content cells side by side.
     */
    override fun getSpanCountOfGridMode(): Int = 2
    override fun getHeaderLayoutId(): Int = R.layout.item_mantra_grouped_title
    override fun getGridLayoutId(): Int = R.layout.item_mantra_grouped_content
    override fun getLinearLayoutId(): Int = R.layout.item_mantra_grouped_content
    override fun getFooterLayoutId(): Int = R.layout.item_mantra_grouped_two_blank_content
    override fun getHeaderTextViewId(): Int = R.id.tv_sticky_header_view

    /**
     * Footers use the blank layout and have nothing to bind.
     */
    override fun onBindFooterViewHolder(helper: LinkageSecondaryFooterViewHolder, item: BaseGroupedItem<CustomGroupedItem.ItemInfo<ICMantra>>) {
    }

    override fun onBindHeaderViewHolder(helper: LinkageSecondaryHeaderViewHolder, item: BaseGroupedItem<CustomGroupedItem.ItemInfo<ICMantra>>) {
        (helper.getView(R.id.tv_sticky_header_view) as TextView).text = item.header
    }

    override fun onBindViewHolder(helper: LinkageSecondaryViewHolder, item: BaseGroupedItem<CustomGroupedItem.ItemInfo<ICMantra>>) {
        // Other item types are left untouched and keep whatever a recycled cell last showed.
        if (item is CustomGroupedItem<*>) {
            // Components in cell
            val container = helper.getView(R.id.cl_content) as ConstraintLayout
            val tagNameTV = helper.getView(R.id.tv_tag_name) as TextView
            val numberIndicator = helper.getView(R.id.v) as View
            val previewLQContainer = helper.getView(R.id.cv_min) as CardView
            val preview = helper.getView(R.id.iv_simple_item) as ImageView
            val addIcon = helper.getView(R.id.iv_blue_plus) as ImageView
            val minusIcon = helper.getView(R.id.iv_grey_minus) as ImageView
            val rectangleIcon = helper.getView(R.id.iv_pink_rectangle) as ImageView
            val navigationIcon = helper.getView(R.id.iv_navigation) as ImageView
            val bulletIcon = helper.getView(R.id.iv_bullet) as ImageView
            val selectButton = helper.getView(R.id.iv_select_element) as ImageView
            // data
            val mantra = (item.info as CustomGroupedItem.ItemInfo<*>).t as ICMantra
            // The cast above throws unless the item's info is an ItemInfo holding an ICMantra.
            tagNameTV.text = mantra.tagZh
            // Both branches set every icon, so a recycled cell never shows a previous mantra's
            // selection; an unselected cell's action icons are left without images.
            if (mantra.isSelect) {
                selectButton.isSelected = true
                addIcon.setImageResource(R.drawable.ic_adder)
                minusIcon.setImageResource(R.drawable.ic_minus)
                rectangleIcon.setImageResource(R.drawable.ic_pink_rectangle)
                navigationIcon.setImageResource(R.drawable.ic_navigation)
            } else {
                selectButton.isSelected = false
                addIcon.setImageDrawable(null)
                minusIcon.setImageDrawable(null)
                rectangleIcon.setImageDrawable(null)
                navigationIcon.setImageDrawable(null)
            }
            // Hiding uses GONE, so the number indicator and preview card free their space, and the
            // bullet switches to an unfilled drawable.
            if (showIndicators) {
                numberIndicator.visibility = View.VISIBLE
                previewLQContainer.visibility = View.VISIBLE
                bulletIcon.setImageResource(R.drawable.ic_baseline_fiber_manual_record_24)
            } else {
                numberIndicator.visibility = View.GONE
                previewLQContainer.visibility = View.GONE
                bulletIcon.setImageResource(R.drawable.ic_bullet_no_fill)
            }
            // Sets image via Url
            Glide.with(context!!).load(mantra.previewImage).placeholder(R.drawable.default_cover).into(preview)
            // Selection click
            container.setOnClickListener(MantraSelectClickListener(mantra,
                selectButton,
                addIcon,
                minusIcon,
                rectangleIcon,
                navigationIcon,
                this@MantraGroupedBinder))
            // Selected item weighting modification
            addIcon.isEnabled = mantra.weightingCount < 10
            // The weighting stays within -10 to 10: at 10 only minus is enabled, and at -10 only
            // add is enabled.
            minusIcon.isEnabled = mantra.weightingCount > -10
            // Each bind replaces the earlier listeners, so a recycled cell acts on its current
            // mantra rather than an earlier one.
            addIcon.setOnClickListener(MantraIncreaseClickListener(mantra, this@MantraGroupedBinder, addIcon, minusIcon))
            minusIcon.setOnClickListener(MantraDecreaseClickListener(mantra, this@MantraGroupedBinder, addIcon, minusIcon))
        }
    }

    /**
     * This must be called before any content cell is bound, since binding passes context!! to
     * Glide and throws on null.
     */
    override fun setContext(context: Context) {
        this.context = context
    }
}
