/*
 * Holds a nullable token string and a Long time as a Parcelable. The string is written before the
 * long, and the Parcel constructor reads them back in that same order.
 */
package com.cydelor.moblie.cydalin.login.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A stored access token and the time (ms) it was saved.
 */
data class RefreshTokenInfo(val refreshToken: String?, val time: Long) : Parcelable {
    /**
     * The reads must match writeToParcel's order. A swap would read the string's bytes as the
     * long.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(refreshToken)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RefreshTokenInfo> {
        override fun createFromParcel(parcel: Parcel): RefreshTokenInfo = RefreshTokenInfo(parcel)
        override fun newArray(size: Int): Array<RefreshTokenInfo?> = arrayOfNulls(size)
    }
}
