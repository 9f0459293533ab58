/*
 * Serializable holder of a nullable text and title, listed in RandomImageData.textList.
 */
package com.cydalin.process.network.bean

import java.io.Serializable

class Text : Serializable{
    var text: String? = null //文字
    var title: String? = null //标题
}
