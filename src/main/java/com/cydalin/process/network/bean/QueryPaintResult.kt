/*
 * Gson maps the status and images keys; taskId, declared in the body, stays out of equals and
 * toString.
 */
package com.cydalin.process.network.bean

import com.google.gson.annotations.SerializedName

data class QueryPaintResult(@SerializedName("status") val status: Int, @SerializedName("images") val images: List<String>? = null) {
    var taskId: String? = null
}
