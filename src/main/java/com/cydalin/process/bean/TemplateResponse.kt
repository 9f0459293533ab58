/*
 * Gson maps the JSON keys c, m and d onto code, message and payload.
 */
package com.cydalin.process.bean

import com.google.gson.annotations.SerializedName

data class TemplateResponse(
    @SerializedName("c")
    var code: Int,
    @SerializedName("m")
    var message: String?,
    @SerializedName("d")
    var data: PaintResource?
)
