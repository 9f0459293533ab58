/*
 * Adapts a plain function into a GridLayoutManager.SpanSizeLookup, calling it with the stored
 * layout manager, another lookup and the position.
 */
package app.easyadapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 将 span size 的计算交给传入的函数
 */
class GridSpanSizeLookup(
    val spanSizeFunction: (GridLayoutManager, GridLayoutManager.SpanSizeLookup, Int) -> Int,
    val recycler: RecyclerView.LayoutManager,
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup,
    )
    : GridLayoutManager.SpanSizeLookup() {

    public override fun getSpanSize(position: Int): Int {
        // The cast lets the LayoutManager be passed where the function expects a
        // GridLayoutManager; type erasure means nothing is checked here.
        @Suppress("UNCHECKED_CAST")
        return (spanSizeFunction as (RecyclerView.LayoutManager, GridLayoutManager.SpanSizeLookup, Int) -> Int)
            .invoke(recycler, spanSizeLookup, position)
    }

}
