/*
 * Sets horizontal insets for list items by position: positions 0 and 1 get a dp_4_5 left inset,
 * later items get dp_16, and the last item also gets dp_4_5 on the right.
 */
package app.creating.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingAdapter

class CreatingItemDecoration(val adapter: CreatingAdapter) : RecyclerView.ItemDecoration() {

    /**
     * 前两项与其余条目使用不同的左侧边距, 最后一项添加右侧边距
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition <= 1) {
            outRect.left = adapter.context.resources.getDimension(R.dimen.dp_4_5).toInt()
        }
        if (itemPosition >= 2) {
            outRect.left = adapter.context.resources.getDimension(R.dimen.dp_16).toInt()
        }
        // The last position comes from the RecyclerView's attached adapter, not the constructor's
        // adapter, and the !! requires an adapter to be attached.
        if(itemPosition == (parent.adapter?.itemCount!!-1)){
            outRect.right = adapter.context.resources.getDimension(R.dimen.dp_4_5).toInt()
        }
    }
}
