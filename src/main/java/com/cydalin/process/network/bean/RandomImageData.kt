package com.cydalin.process.network.bean

import g.i.c.z.b

import java.io.Serializable

/**
 * Either list may be null, so check before iterating.
 */
data class RandomImageData(
    @b("img") var imgList: List<Img>?,
    @b("text") var textList: List<Text>?
) : Serializable
