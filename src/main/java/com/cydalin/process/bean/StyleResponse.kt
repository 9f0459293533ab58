/*
 * Gson fills code, message and the nullable StyleResource payload from the JSON keys c, m and d.
 */
package com.cydalin.process.bean

import com.google.gson.annotations.SerializedName

data class StyleResponse(
    @SerializedName("c")
    var code: Int,
    @SerializedName("m")
    var message: String?,
    @SerializedName("d")
    var data: StyleResource?
)
