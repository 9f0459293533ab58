/*
 * Serializable billing record whose fields Gson maps from snake_case JSON keys; the times are
 * longs, the numeric counters and flags are doubles, and the vip entry may be null.
 */
package com.cydalin.common.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillingInfo(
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
    val vip: VipInfo?
) : Serializable
