/*
 * Holds one VIP record that Gson builds from JSON, filling each property from the key in its
 * SerializedName annotation; as a Serializable object it can also be passed whole through Java
 * serialization.
 */
package com.cydalin.common.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Flags and counters such as is_expired, pid and used_val are typed Double, so Gson accepts either
 * integer or fractional JSON numbers for them.
 */
data class VipInfo(
    @SerializedName("create_time")
    val createTime: Long,
    @SerializedName("expire_time")
    val expireTime: Long,
    @SerializedName("feature_code")
    val featureCode: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_expired")
    val isExpired: Double,
    @SerializedName("m_ver")
    val mVer: Double,
    @SerializedName("pid")
    val pid: Double,
    @SerializedName("total_val")
    val totalVal: Double,
    @SerializedName("used_val")
    val usedVal: Double,
    @SerializedName("vip")
    val vipInfo: VipInfo
) : Serializable
