package com.cydelor.moblie.cydalin.login

import android.os.Parcel
import android.os.Parcelable

data class WsLoginCenterInitConfig(
    var WsAppKey: String?,
    var WsAppSecret: String?,
    var WsAppBrand: Int?,
    var WsAppPid: String?,
    var WsFeatureCodePid: String?,
    var WsAppLogo: Int?,
    var WsAppName: String?,
    var WsAppVersionName: String?
) : Parcelable {
    /**
     * Fields must be read in the same order writeToParcel writes them, or values land in the wrong
     * properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(WsAppKey)
            writeString(WsAppSecret)
            // writeValue is used for the Int? fields so a null survives the round trip, which
            // writeInt could not carry.
            writeValue(WsAppBrand)
            writeString(WsAppPid)
            writeString(WsFeatureCodePid)
            writeValue(WsAppLogo)
            writeString(WsAppName)
            writeString(WsAppVersionName)
        }
    }

    /**
     * Parcelable looks for a static field named CREATOR, so this companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<WsLoginCenterInitConfig> {
        override fun createFromParcel(parcel: Parcel): WsLoginCenterInitConfig {
            return WsLoginCenterInitConfig(parcel)
        }

        override fun newArray(size: Int): Array<WsLoginCenterInitConfig?> {
            return arrayOfNulls(size)
        }

    }
}
