/*
 * Describes one download and its listener; packageSize drives progress only when the response
 * reports no length.
 */
package com.cydalin.common.network

import app.common.network.download.DownloadListener
import java.io.Serializable

data class DownloadTask (
    val url: String,
    val packageSize: Long, //压缩包大小，用于计算进度
    val outputDir: String,
    val outputName: String,
    val listener: DownloadListener
) : Serializable
