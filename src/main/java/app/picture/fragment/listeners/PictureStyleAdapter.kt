package app.picture.fragment.listeners

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.davemorrissey.labs.subscaleview.R
import g.f.a.a.a.c

class PictureStyleAdapter(layoutResId: Int, var selectedPosition: Int = 0) :
    c<PictureLikeData, BaseViewHolder>(layoutResId, null) {

    override fun b(holder: BaseViewHolder, item: PictureLikeData) {

        // indexOf finds the first equal entry, and PictureLikeData compares by value, so equal
        // items share one position.
        holder.getView<View>(2131362295).isActivated = b_3.indexOf(item) == selectedPosition

        // Clearing first keeps a recycled view from showing the previous item's thumbnail while
        // loading or when thumb is empty.
        holder.getView<ImageView>(R.id.icon).setImageDrawable(null)

        // An empty thumb means no image load and no backdrop behind the name.
        if (TextUtils.isEmpty(item.thumb)) {
            holder.getView<ImageView>(2131362341).setImageResource(2131231143)
            holder.getView<TextView>(R.id.text).background = null
        } else {
            holder.getView<ImageView>(2131362341).setImageResource(2131231457)
            g.e.a.b.f(holder.getView<View>(R.id.icon))
                .n(item.thumb)
                .m(2131231144)
                .w(DownsampleStrategy.c, g.e.a.l.t.c.i_2())
                .H(holder.getView<ImageView>(R.id.icon))
            // #4d000000 is black at alpha 0x4d, which is 77/255, about 30% opacity.
            holder.getView<TextView>(R.id.text).setBackgroundColor(Color.parseColor("#4d000000"))
        }

        holder.getView<TextView>(R.id.text).text = item.name
    }
}
