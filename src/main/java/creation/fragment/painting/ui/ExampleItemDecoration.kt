/*
 * Adds horizontal gaps between example items. Only the first item gets a left inset of dp_17, the
 * last gets a right inset of dp_16, and every other item gets dp_14 on the right. Each inset falls
 * back to 0 when the fragment has no context.
 */
package creation.fragment.painting.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment
import com.cydalin.aigc.R

class ExampleItemDecoration(
    val fragment: PaintingFragment,
    val recyclerView: RecyclerView
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Returns -1 for a view with no adapter position, which then receives the dp_14 right gap.
        val pos = parent.getChildAdapterPosition(view)
        if (pos == 0) {
            outRect.left = fragment.context?.resources?.getDimension(R.dimen.dp_17)?.toInt() ?: 0
        }
        // The cast throws if the RecyclerView holds another adapter type. With a single example,
        // item 0 gets both the left dp_17 and the right dp_16.
        if (pos == (recyclerView.adapter as PaintingExampleAdapter).examples.size - 1) {
            outRect.right = fragment.context?.resources?.getDimension(R.dimen.dp_16)?.toInt() ?: 0
        } else {
            outRect.right = fragment.context?.resources?.getDimension(R.dimen.dp_14)?.toInt() ?: 0
        }

    }
}
