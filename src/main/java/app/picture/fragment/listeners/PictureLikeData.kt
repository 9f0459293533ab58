/*
 * Holds a style entry's display name, thumbnail string and its ICPaint, all mutable.
 */
package app.picture.fragment.listeners

import com.cydalin.process.bean.ICPaint

data class PictureLikeData(
    var name: String,
    var thumb: String,
    @JvmField var icPaint: ICPaint
)
