/*
 * Carries an optional default login channel name in Parcelable form, e.g. inside Intent extras.
 * The Parcel constructor reads the one string that writeToParcel writes, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.cydelor.moblie.cydalin.login

import android.os.Parcel
import android.os.Parcelable

data class WSLoginCenterBoosterParams(var defaultSelectChannel:String?) : Parcelable{
    /**
     * Reads the field in the same order writeToParcel writes it.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultSelectChannel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WSLoginCenterBoosterParams> {
        override fun createFromParcel(parcel: Parcel): WSLoginCenterBoosterParams {
            return WSLoginCenterBoosterParams(parcel)
        }

        override fun newArray(size: Int): Array<WSLoginCenterBoosterParams?> {
            return arrayOfNulls(size)
        }
    }
}
