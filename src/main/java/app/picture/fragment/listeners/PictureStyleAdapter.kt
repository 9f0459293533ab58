/*
 * Binds each PictureLikeData into a row and activates the row's border when its index equals
 * selectedPosition. A row with an empty thumb shows an add icon and no label background. Otherwise
 * the row gets a stroke frame, a Glide-loaded thumbnail with a placeholder, and a coloured label
 * background. The name is always written to the label.
 */
package app.picture.fragment.listeners

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.davemorrissey.labs.subscaleview.R

/**
 * selectedPosition is only read during binding, so assigning it does not redraw existing rows by
 * itself.
 */
class PictureStyleAdapter(layoutResId: Int, @JvmField var selectedPosition: Int = 0) :
    BaseQuickAdapter<PictureLikeData, BaseViewHolder>(layoutResId, null) {

    override fun convert(holder: BaseViewHolder, item: PictureLikeData) {

        // indexOf relies on data-class equality and returns the first match. A later duplicate
        // entry therefore takes the first entry's index and gets the same border state.
        holder.getView<View>(R.id.v_selected_border).isActivated = data.indexOf(item) == selectedPosition

        // Clears a recycled image first, so a row with an empty thumb never shows a previous row's
        // picture.
        holder.getView<ImageView>(R.id.icon).setImageDrawable(null)

        // isEmpty is true for both null and "".
        if (TextUtils.isEmpty(item.thumb)) {
            holder.getView<ImageView>(R.id.iv_item_frame).setImageResource(R.drawable.icon_image_add)
            holder.getView<TextView>(R.id.text).background = null
        } else {
            holder.getView<ImageView>(R.id.iv_item_frame).setImageResource(R.drawable.shape_style_stroke)
            Glide.with(holder.getView<View>(R.id.icon))
                .load(item.thumb)
                .placeholder(R.drawable.icon_image_placeholder)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.icon))
            holder.getView<TextView>(R.id.text).setBackgroundColor(Color.parseColor("#4d000000"))
        }

        holder.getView<TextView>(R.id.text).text = item.name
    }
}
