/*
 * Parcelable base with no fields of its own: it writes a single int marker, and the creator reads
 * that int back, discards it and returns a fresh instance.
 */
package com.cydalin.common.base

import android.os.Parcel
import android.os.Parcelable

open class BaseResource() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseResource> {
        override fun createFromParcel(parcel: Parcel): BaseResource {
            parcel.readInt()
            return BaseResource()
        }

        override fun newArray(size: Int): Array<BaseResource?> {
            return arrayOfNulls(size)
        }
    }
}
