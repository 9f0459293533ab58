/*
 * Spaces the items of a two-column staggered grid and paints a backdrop behind them.
 * getItemOffsets gives each card that is not full span an outer and an inner horizontal inset
 * based on its column. It then sets a bottom gap chosen from the adapter position, the adapter's
 * edit mode and whether the item is among the last ones, reading that state from the owning
 * UserFragment's adapter. onDraw paints one filled rectangle below the first attached child before
 * the items draw.
 */
package com.cydalin.aigc.pages.home2.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.IntDefaults
import com.cydalin.aigc.R

// 分割线样式
class DividerDecoration(private val recyclerView: RecyclerView, private val fragment: UserFragment) : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    init {
        paint.color = Color.parseColor("#1F1F20")
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager. Any other layout
        // manager makes this line throw ClassCastException.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

        val vecWidth = recyclerView.resources.getDimension(R.dimen.vec_width)
        val columnSpace = recyclerView.resources.getDimension(R.dimen.column_space)
        val itemSpace = recyclerView.resources.getDimension(R.dimen.item_space)

        // The width left after two cards and the column gap is split into three equal parts.
        // Example: screen 1080, card 500 and gap 20 give (1080 - 1000 - 20) / 3 = 20.
        val margin: Float = (IntDefaults.screenWidth - 2 * vecWidth - columnSpace) / 3



        // Full-span items keep zero side insets. The left column gets itemSpace plus the full
        // margin on its left and half a margin toward the other column. The right column mirrors
        // this, so the two half margins meet in the middle.
        if (!layoutParams.isFullSpan) {
            if (layoutParams.spanIndex % 2 == 0) {

                outRect.left = itemSpace.toInt() + margin.toInt()
                outRect.right = (margin / 2).toInt()
            } else {

                outRect.left = (margin / 2).toInt()
                outRect.right = itemSpace.toInt() + margin.toInt()
            }
        }

        val pos = parent.getChildAdapterPosition(view)

        // Position 0, and any negative position such as RecyclerView.NO_POSITION, takes the
        // edit-mode gap or the default gap instead.
        if (pos > 0) {
            outRect.bottom =
                recyclerView.resources.getDimensionPixelOffset(R.dimen.item_vertical_space)
        } else {
            if(fragment.adapter.isEditMode){
                outRect.bottom =
                  recyclerView.resources.getDimensionPixelOffset(R.dimen.dp_23)
            }else {
                outRect.bottom = recyclerView.resources.getDimensionPixelOffset(R.dimen.item_space)
            }
        }

        // These overrides run after the position-based gap, so they win for the last items.
        // Example: 5 items take the odd branch and positions 3 and 4 get the larger gap, while 4
        // items give it only to position 3.
        if (!fragment.adapter.isEmptyState) {
            if (fragment.adapter.items.size % 2 == 0) {
                // 对于偶数，最后一个单独增加行距
                if (pos == fragment.adapter.items.size - 1) {
                    outRect.bottom =
                        recyclerView.resources.getDimensionPixelOffset(R.dimen.last_item_vertical_space)
                }
            } else {
                // 对于奇数，倒数第二个和最后一个增加行距
                if ((pos == fragment.adapter.items.size - 1) || (pos == fragment.adapter.items.size - 2)) {
                    outRect.bottom =
                        recyclerView.resources.getDimensionPixelOffset(R.dimen.last_item_vertical_space)
                }
            }
        }


    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemOffsetLeft = recyclerView.resources.getDimension(R.dimen.item_space)

        // Only the first attached child is used. The rectangle runs from its bottom to the
        // parent's bottom, inset by item_space on both sides, and super.onDraw runs afterward.
        if (parent.childCount > 0) {
            val itemView = parent.getChildAt(0)
            c.drawRect(
                (parent.left + itemOffsetLeft),
                 (itemView.bottom.toFloat()),
                (parent.right-itemOffsetLeft),
                (parent.bottom.toFloat()),
                paint
            )
        }
        super.onDraw(c, parent, state)
    }
}
