/*
 * An immutable record for one resource entry that extends the sealed RvItemData, so it can be
 * handled alongside other RvItemData subtypes, and implements Serializable. Apart from the members
 * a data class generates, its only behaviour is getGroupName, which sorts the entry into one of
 * three numeric groups based on extraObject.effectsType.
 */
package com.cydalin.aigc.pages.home2.fragment.home.bean

import java.io.Serializable

/**
 * 资源相关的数据模型
 */
data class Resource(val chargeLevel: String,
                    val compressType: Int,
                    val createTime: Int,
                    val extra: String,
                    val extraObject: ExtraObject,
                    val id: Int,
                    val otherPreviewUrl: String,
                    val packageSize: Long,
                    val packageUrl: String,
                    val pressedVideoUrl: String,
                    val priority: Int,
                    val resId: Int,
                    val resName: String,
                    val resShowName: String,
                    val resTypeId: Int,
                    val resourceInfo: String,
                    val resourceObject: ResourceObject,
                    val subResName: String,
                    val subResShowName: String,
                    val subscriptTypeHot: Int,
                    val subscriptTypeNew: Int,
                    val supportHighVersion: Int,
                    val supportLowVersion: Int,
                    val updateTime: Int,
                    val v1PreviewUrl: String,
                    val v2PreviewUrl: String,
                    val v3PreviewUrl: String,
                    val v4PreviewUrl: String,
                    val v5PreviewUrl: String,
                    val version: Int,
                    val videoPreviewUrl: String): RvItemData(), Serializable {

    /**
     * 返回当前item所属的组别
     */
    fun getGroupName(): Int {
        // Branches are tested in order; the result is always 1, 2 or 3, with 3 for every other
        // effectsType.
        return when {
            // Both sides are lowercased, so the match ignores case: "textai" and "TEXTAI" both
            // give 1.
            extraObject.effectsType.lowercase() == "TextAI".lowercase() -> {
                // 文生图
                1
            }
            // This is the same case-insensitive test, so "PICAI" gives 2.
            extraObject.effectsType.lowercase() == "PicAI".lowercase() -> {
                // 图生图
                2
            }
            else -> {
                // 其他
                3
            }
        }
    }

}
