package app.resource.style

/**
 * One card of the home carousel, written from its callers: the three ToastStyle objects pass the
 * ids in this order; VideoPreviewAdapter, HomeLocalHolder and HomeFragment read them by name.
 */
open class LocalVideoItem(
    val imageOneRes: Int,
    val imageSrc: Int,
    val leftImage: Int,
    val rightImage: Int,
    val backgroundRes: Int,
    val imageTwoRes: Int,
    val colorRes: Int,
    val videoRes: Int
)
