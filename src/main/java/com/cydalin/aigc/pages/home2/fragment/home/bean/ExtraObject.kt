/*
 * Serializable immutable record of a resource's extra settings; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.cydalin.aigc.pages.home2.fragment.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ExtraObject(
    val category: Int,
    val effectsType: String,
    val fileName: String,
    val modelId: String,
    val projectId: String,
    val resImageNum: Int,
    val resMediaCfg: Any,
    val videoRatio: String
) : Serializable
