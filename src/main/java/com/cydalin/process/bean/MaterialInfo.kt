/*
 * Carries a version code and a URL between components as a Parcelable. The constructor reads the
 * two fields in the same order that writeToParcel writes them.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable

data class MaterialInfo(var versionCode: Int, var url: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(versionCode)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaterialInfo> {
        override fun createFromParcel(parcel: Parcel): MaterialInfo {
            return MaterialInfo(parcel)
        }

        override fun newArray(size: Int): Array<MaterialInfo?> {
            return arrayOfNulls(size)
        }
    }
}
