/*
 * Pairs a row's view type with its WorkResource and a mutable selection flag.
 */
package app.home.mine.listeners

import com.cydalin.aigc.data.WorkResource

class WorkItem(val type: Int, val workResource: WorkResource) {
  @JvmField
  var selected: Boolean = false
}
