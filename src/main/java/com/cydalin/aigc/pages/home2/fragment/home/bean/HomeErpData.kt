/*
 * Wraps a list of Group values with the haveData flag and start number.
 */
package com.cydalin.aigc.pages.home2.fragment.home.bean

import java.io.Serializable

data class HomeErpData(
    val groupList: List<Group>,
    val haveData: Boolean,
    val start: Int
) : Serializable
