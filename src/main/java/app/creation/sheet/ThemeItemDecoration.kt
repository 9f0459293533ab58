/*
 * Spaces the theme list horizontally. The item at position 0 gets the dp_16 dimension as its left
 * inset, and every other item gets dp_24. The item whose position equals the last index of the
 * presenter's themePaints also gets dp_16 on its right.
 */
package app.creation.sheet

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickEditPresenter
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment
import lib.common.base.util.DensityUtils

class ThemeItemDecoration(private val fragment: StickPaintEditFragment) : RecyclerView.ItemDecoration() {

    /**
     * Both sizes are resolved once at construction, which calls requireContext, so the decoration
     * must be created while the fragment is attached.
     */
    private val edgeSpacing = DensityUtils.getDimensionPixelSize(fragment.requireContext(), R.dimen.dp_16)
    private val itemSpacing = DensityUtils.getDimensionPixelSize(fragment.requireContext(), R.dimen.dp_24)

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        when (position) {
            0 -> { // first
                outRect.left = edgeSpacing
            }

            else -> {
                outRect.left = itemSpacing
            }
        }
        val themePaints = (fragment.getPresenter() as StickEditPresenter).themePaints
        // The last item is found from themePaints' size rather than the adapter's count, and a
        // null themePaints adds no right inset.
        if (themePaints != null && position == themePaints.size - 1) { // last
            outRect.right = edgeSpacing
        }
    }
}
