/*
 * Immutable serializable record of access id, host, key, policy and signature strings, plus a
 * Double expire.
 */
package com.cydalin.process.network.bean

import java.io.Serializable

data class PolicyResultData(
        val accessid: String,
        val expire: Double,
        val host: String,
        val key: String,
        val policy: String,
        val signature: String
) : Serializable
