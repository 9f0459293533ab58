/*
 * Serializable result of status, a Task and a url, plus a mutable taskId defaulting to null.
 */
package com.cydalin.process.network.bean

import java.io.Serializable

data class QueryResultData(
        val status: Int,
        val task: Task,
        val url: String,
        var taskId: String? = null
) : Serializable
