/*
 * Singleton preset passing the toast-two thumbnail, cover, left, right, cheek and watermark
 * drawables, the paint color and the raw mask to LocalVideoItem.
 */
package app.resource.style

import app.R

object ToastStyleTwo :
    LocalVideoItem(
        R.drawable.ic_style_toast_two_thumb, R.drawable.ic_style_toast_two_cover,
        R.drawable.ic_style_toast_two_left, R.drawable.ic_style_toast_two_right,
        R.drawable.ic_style_toast_two_cheek, R.drawable.ic_style_toast_two_watermark,
        R.color.style_toast_two_paint, R.raw.style_toast_two_mask
    )
