/*
 * Singleton preset giving LocalVideoItem the toast-three drawables (thumb, cover, left, right,
 * cheek, watermark), its paint color and its raw mask resource.
 */
package app.resource.style

import app.R

object ToastStyleThree :
    LocalVideoItem(
        R.drawable.ic_style_toast_three_thumb, R.drawable.ic_style_toast_three_cover,
        R.drawable.ic_style_toast_three_left, R.drawable.ic_style_toast_three_right,
        R.drawable.ic_style_toast_three_cheek, R.drawable.ic_style_toast_three_watermark,
        R.color.style_toast_three_paint, R.raw.style_toast_three_mask
    )
