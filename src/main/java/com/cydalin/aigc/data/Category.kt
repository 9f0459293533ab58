/*
 * Integer codes for work kinds: text-to-image and line-drawing-to-image.
 */
package com.cydalin.aigc.data

object Category {
    // 文生图
    const val TextImage = 0
    // 线稿成图片
    const val StickImage = 1
}
