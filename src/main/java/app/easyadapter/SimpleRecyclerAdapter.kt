/*
 * Turns a multi-type adapter into a single-layout one by registering one delegate that accepts
 * every item and forwards binding to the abstract convert.
 */
package app.easyadapter

import com.lxj.easyadapter.MultiItemTypeAdapter

/**
 * Des   : 适用于单条目布局
 */

abstract class SimpleRecyclerAdapter<T>(
    data: List<T>, mLayoutId: Int
) : MultiItemTypeAdapter<T>(data) {
    var layoutId = 0
    abstract fun convert(holder: ViewHolder, t: T, position: Int)

    init {
        layoutId = mLayoutId
        val delegate = object : ItemViewDelegate<T> {
            // Reads layoutId on each call, so a later change to the field affects views created
            // after the change.
            override fun getItemViewLayoutId() = layoutId

            override fun convert(holder: ViewHolder, t: T, position: Int) {
                this@SimpleRecyclerAdapter.convert(holder, t, position)
            }

            // Payloads are ignored, so partial updates rebind the whole item.
            override fun convertWithPayloads(holder: ViewHolder, t: T, position: Int, payloads: List<Any?>) {
                this@SimpleRecyclerAdapter.convert(holder, t, position)
            }

            override fun isForViewType(item: T, position: Int) = true
        }
        // 以当前数量作为 key 注册唯一的条目代理
        val manager = mItemDelegateManager
        manager.delegates.put(manager.delegates.size(), delegate)
    }
}
