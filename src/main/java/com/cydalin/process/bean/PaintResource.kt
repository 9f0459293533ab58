/*
 * Holds the template resource payload: an optional list of paint groups, a start value and a data
 * flag. Gson reads it from JSON, and it is also passed as a Parcelable. The Parcel constructor
 * reads the list first, then start, then haveData, matching the write order.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * paint模板资源
 */
data class PaintResource(
    @SerializedName("groupList")
    var groupList: List<PaintGroup>?,
    @SerializedName("start")
    var start: Int = 10000,
    @SerializedName("haveData")
    var haveData: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<PaintGroup>(size).let {
                for (i in 0 until size) {
                    // Each group reads its own fields and nested resource list. Start and haveData
                    // are read correctly only if PaintGroup's read and write stay in step.
                    it.add(PaintGroup.createFromParcel(parcel))
                }
                it
            }
        } else null,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (groupList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groupList!!.size)
            groupList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(start)
        // The boolean is stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (haveData) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaintResource> {
        override fun createFromParcel(parcel: Parcel): PaintResource {
            return PaintResource(parcel)
        }

        override fun newArray(size: Int): Array<PaintResource?> {
            return arrayOfNulls(size)
        }
    }
}
