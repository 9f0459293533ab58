/*
 * Gson fills imgList from the "img" key and textList from the "text" key; either list may be null.
 */
package com.cydalin.process.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RandomImageData(
    @SerializedName("img") var imgList: List<Img>?,
    @SerializedName("text") var textList: List<Text>?
) : Serializable
