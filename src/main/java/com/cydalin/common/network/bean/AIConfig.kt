/*
 * Bundles four required, read-only strings with four optional, mutable settings that start as
 * null.
 */
package com.cydalin.common.network.bean

import java.io.Serializable

/**
 * Serializable lets a whole instance go through Java serialization.
 */
data class AIConfig(
    val referImage: String,
    val text: String,
    val thumbImage: String,
    val type: String,
    var ratio: String? = null,
    var style: String? = null,
    var referDegree: Float? = null,
    var mask: String? = null,
) : Serializable
