/*
 * Multi-type adapter entry holding a style's name, res, optional styleEn and PictureLikeData list,
 * with defaultPosition starting at 0.
 */
package app.home.item

import app.picture.fragment.listeners.PictureLikeData
import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomeStyleItem(
    var name: String,
    var res: String,

    override val itemType: Int,

    var styleEn: String?,

    var mList: List<PictureLikeData>?,
    var defaultPosition: Int = 0

) : MultiItemEntity
