/*
 * Multi-type adapter entry that pairs a resource id with an image path.
 */
package app.home.item

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ImportImageItem(
    var resId: Int,
    var imagePath: String,

    override val itemType: Int,
) : MultiItemEntity
