/*
 * Binds the rows of the linkage list's primary group pane for the mantra picker. Each row shows
 * its title, marks expansion through the root layout's selected state and shows a bullet when its
 * title equals selectedTitle. Each row also shows a badge counting the activity's selected tag
 * views whose mantra belongs to that group. Clicks are passed on as the group title. The count is
 * rebuilt from selectedTagViews on every bind, so badges change only when the adapter rebinds
 * rows.
 */
package app.mantra.binder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity
import com.kunminx.linkage.adapter.config.ILinkagePrimaryAdapterConfig
import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder

/**
 * When onTitleSelected is null, clicking a group row does nothing.
 */
class MantraFilterBinder(var onTitleSelected: ((title: String) -> Unit)? = null): ILinkagePrimaryAdapterConfig {

    /**
     * Changing this moves the bullet only after the rows are rebound.
     */
    var selectedTitle: String = ""
    private var context: Context? = null

    override fun getLayoutId(): Int = R.layout.item_mantra_filter_head
    override fun getGroupTitleViewId(): Int = R.id.tv_title
    override fun getRootViewId(): Int = R.id.fl_filter

    override fun onItemClick(holder: LinkagePrimaryViewHolder, view: View, title: String) {
        onTitleSelected?.invoke(title)
    }

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun onBindViewHolder(holder: LinkagePrimaryViewHolder, isExpand: Boolean, title: String) {
        (holder.mGroupTitle as TextView).text = title
        (holder.mLayout as ConstraintLayout).isSelected = isExpand
        // Every branch sets the visibility explicitly, so a recycled row never keeps another
        // group's bullet.
        val bullet = holder.getView(R.id.bullet_indicator) as View
        if (title == selectedTitle) {
            bullet.visibility = View.VISIBLE
        } else {
            bullet.visibility = View.GONE
        }

        // The two dots frame the count badge and are cleared whenever the group has no selections.
        val filterDotLeft = holder.getView(R.id.iv_filter_dot_left) as ImageView
        val filterDotRight = holder.getView(R.id.iv_filter_dot_right) as ImageView
        val selectedCountBig = holder.getView(R.id.tv_query_all_count_large) as TextView
        val selectedCountSmall = holder.getView(R.id.tv_query_all_count_small) as TextView
        // Throws if setContext() was not called first or the context is not a MantraGeneratorActivity.
        val activity = context as MantraGeneratorActivity
        // When no mantra is selected
        if (activity.selectedTagViews.size == 0) {
            // Both count views are emptied and hidden so a recycled row shows no stale badge.
            filterDotLeft.setImageDrawable(null)
            filterDotRight.setImageDrawable(null)
            selectedCountBig.text = ""
            selectedCountSmall.text = ""
            selectedCountBig.visibility = View.GONE
            selectedCountSmall.visibility = View.GONE
        } else {
            // This is a linear scan per bound row; views whose icMantra is null never match a
            // title.
            var counter = 0
            for (view in activity.selectedTagViews) {
                if (view.icMantra?.groupName == title) {
                    counter++
                }
            }
            // No selection falls in this group, so the row is reset the same way as when nothing
            // is selected at all.
            if (counter == 0) {
                filterDotLeft.setImageDrawable(null)
                filterDotRight.setImageDrawable(null)
                selectedCountBig.text = ""
                selectedCountSmall.text = ""
                selectedCountBig.visibility = View.GONE
                selectedCountSmall.visibility = View.GONE
            } else {
                filterDotLeft.setImageResource(R.drawable.ic_filter_dot_left)
                filterDotRight.setImageResource(R.drawable.ic_filter_dot_right)
                // Counts below ten go in the small view and larger counts in the big one; for
                // example, 3 goes in the small view and 12 in the big one. The view not in use is
                // hidden but keeps its old text.
                if (counter < 10) {
                    selectedCountSmall.text = counter.toString()
                    selectedCountBig.visibility = View.GONE
                    selectedCountSmall.visibility = View.VISIBLE
                } else {
                    selectedCountBig.text = counter.toString()
                    selectedCountBig.visibility = View.VISIBLE
                    selectedCountSmall.visibility = View.GONE
                }
            }
        }
    }
}
