/*
 * Serializable holder for a nullable text and image string, listed in RandomImageData.imgList.
 */
package com.cydalin.process.network.bean

import java.io.Serializable

class Img : Serializable {
    var text: String? = null //标题
    var image: String? = null //图片
}
