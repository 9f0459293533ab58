/*
 * Carries the app's login-center setup (key, secret, brand, ids, logo, name and version) as a
 * Parcelable so it can be passed through Intents or Bundles. The secondary constructor and
 * writeToParcel must handle the same fields in the same order, or values land in the wrong
 * properties.
 */
package com.cydelor.moblie.cydalin.login

import android.os.Parcel
import android.os.Parcelable

data class WsLoginCenterInitConfig(
    var wsAppKey: String?,
    var wsAppSecret: String?,
    var wsAppBrand: Int?,
    var wsAppPid: String?,
    var wsFeatureCodePid: String?,
    var wsAppLogo: Int?,
    var wsAppName: String?,
    var wsAppVersionName: String?
) : Parcelable {
    /**
     * Brand and logo use readValue and writeValue rather than readInt, so a null Int survives the
     * round trip; the as? cast turns anything other than an Int into null.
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
            writeString(wsAppKey)
            writeString(wsAppSecret)
            writeValue(wsAppBrand)
            writeString(wsAppPid)
            writeString(wsFeatureCodePid)
            writeValue(wsAppLogo)
            writeString(wsAppName)
            writeString(wsAppVersionName)
        }
    }

    companion object CREATOR : Parcelable.Creator<WsLoginCenterInitConfig> {
        override fun createFromParcel(parcel: Parcel): WsLoginCenterInitConfig {
            return WsLoginCenterInitConfig(parcel)
        }

        override fun newArray(size: Int): Array<WsLoginCenterInitConfig?> {
            return arrayOfNulls(size)
        }

    }
}
