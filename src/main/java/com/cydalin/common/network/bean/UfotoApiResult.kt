/*
 * The same code, data and message wrapper as ApiResult, but read by Gson from one-letter keys.
 */
package com.cydalin.common.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UfotoApiResult<T>(
    @SerializedName("c")
    val code: Int,
    @SerializedName("d")
    val data: T,
    @SerializedName("m")
    val msg: String
) : Serializable
