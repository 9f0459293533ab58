/*
 * Immutable value for one group, carrying its names, image and preview URLs, version bounds and a
 * list of Resource entries; Serializable lets the whole object travel as one piece.
 */
package com.cydalin.aigc.pages.home2.fragment.home.bean

import java.io.Serializable

data class Group(
    val chargeLevel: String,
    val createTime: Int,
    val detailImgUrl: String,
    val groupName: String,
    val groupType: Int,
    val id: Int,
    val priority: Int,
    val resourceList: List<Resource>,
    val shopImgUrl: String,
    val showName: String,
    val smallImgUrl: String,
    val subscriptTypeHot: Int,
    val subscriptTypeNew: Int,
    val supportHighVersion: Int,
    val supportLowVersion: Int,
    val updateTime: Int,
    val videoPreviewUrl: String
) : Serializable
