/*
 * Groups four integer size and duration fields, and is Serializable because Resource holds one in
 * resourceObject.
 */
package com.cydalin.aigc.pages.home2.fragment.home.bean

import java.io.Serializable

data class ResourceObject(val highPackageSize: Int,
                          val lowPackageSize: Int,
                          val packageSize: Int,
                          val videoDuration: Int): Serializable
