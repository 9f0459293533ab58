/*
 * StaggeredGridLayoutManager that, after each completed layout, records the height of every
 * attached child keyed by its index among attached children, not by its adapter position.
 */
package com.cydalin.aigc.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class OffsetStaggeredGridLayoutManager(
  spanCount: Int,
  orientation: Int
) : StaggeredGridLayoutManager(spanCount, orientation) {
  val childHeights: HashMap<Int, Int> = HashMap()
  var offset = 0

  override fun onLayoutCompleted(state: RecyclerView.State?) {
    super.onLayoutCompleted(state)
    // Entries from an earlier layout with more children are not removed.
    for (i in 0 until childCount) {
      val childAt: View? = getChildAt(i)
      childAt?.let { childHeights[i] = it.height }
    }
  }

}
