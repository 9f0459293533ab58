/*
 * Holds one path point as x, y, t and an action type, and makes it Parcelable. writeToParcel and
 * the nested Creator handle the fields in the same order, and CREATOR exposes that Creator.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh.brushj

import android.os.Parcel
import android.os.Parcelable

data class PathInfo(
    val x: Float,
    val y: Float,
    val t: Float = .0f,
    val actionType: Int,
) :
    Parcelable {

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(t)
        parcel.writeInt(actionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PathInfo> {
        override fun createFromParcel(parcel: Parcel): PathInfo {
            return PathInfo(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PathInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PathInfo> = Creator()
    }
}
