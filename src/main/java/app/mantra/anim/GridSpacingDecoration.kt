package app.mantra.anim

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the grid of tags: rows spanning the whole width (group titles, footer) get none; the
 * cells of a row share spanCount + 1 gaps of horizontalSpacing (before, between and after them), and
 * each cell has verticalSpacing below it.
 */
class GridSpacingDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        if (params.spanSize == spanCount) return
        outRect.left = horizontalSpacing - params.spanIndex * horizontalSpacing / spanCount
        outRect.right = (params.spanIndex + 1) * horizontalSpacing / spanCount
        outRect.bottom = verticalSpacing
    }
}
