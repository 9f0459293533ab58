/*
 * Describes one item type: which layout it uses, whether it applies to an item at a position, and
 * how it binds fully or with payloads.
 */
package app.easyadapter

interface ItemViewDelegate<T> {

    fun getItemViewLayoutId(): Int

    fun convert(
        holder: ViewHolder,
        t: T,
        position: Int
    )

    fun convertWithPayloads(
        holder: ViewHolder,
        t: T,
        position: Int,
        payloads: List<Any?>
    )

    fun isForViewType(
        t: T,
        position: Int
    ): Boolean
}
