/*
 * Sets horizontal spacing for each item of a CreatingAdapter list: the first item gets a dp_7 left
 * inset, the last gets dp_4_5 left and dp_7 right, and all other items get dp_4_5 left.
 */
package app.creating.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingAdapter

/**
 * 最后一个条目添加右侧边距
 */
class CreatingEdgeDecoration(val adapter: CreatingAdapter) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Branches are tried in order, so with a single item position 0 wins and no right inset is
        // added.
        when (itemPosition) {
            0 -> outRect.left = adapter.context.resources.getDimension(R.dimen.dp_7).toInt()
            adapter.items.size - 1 -> {
                outRect.left = adapter.context.resources.getDimension(R.dimen.dp_4_5).toInt()
                outRect.right = adapter.context.resources.getDimension(R.dimen.dp_7).toInt()
            }
            else -> outRect.left = adapter.context.resources.getDimension(R.dimen.dp_4_5).toInt()
        }
    }
}
