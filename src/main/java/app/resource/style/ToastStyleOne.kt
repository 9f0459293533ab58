/*
 * Singleton preset passing the toast-one thumbnail, cover, left, right, cheek and watermark
 * drawables, the paint color and the raw mask to LocalVideoItem.
 */
package app.resource.style

import app.R

object ToastStyleOne :
    LocalVideoItem(
        R.drawable.ic_style_toast_one_thumb, R.drawable.ic_style_toast_one_cover,
        R.drawable.ic_style_toast_one_left, R.drawable.ic_style_toast_one_right,
        R.drawable.ic_style_toast_one_cheek, R.drawable.ic_style_toast_one_watermark,
        R.color.style_toast_one_paint, R.raw.style_toast_one_mask
    )
