/*
 * Pairs an optional path and ratio with a required ICPaint theme so they travel together as a
 * Parcelable. The theme is written last, by its own writeToParcel, and read back from that
 * position through ICPaint.CREATOR.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * paint模板资源
 *  theme=[ICPaint]
 */
data class PaintThemeData(var path: String? = null, var ratio: String? = null, var theme: ICPaint) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        ICPaint.CREATOR.createFromParcel(parcel)
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(ratio)
        // The theme is non-null, so no presence flag precedes it.
        theme.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaintThemeData> {
        override fun createFromParcel(parcel: Parcel): PaintThemeData {
            return PaintThemeData(parcel)
        }

        override fun newArray(size: Int): Array<PaintThemeData?> {
            return arrayOfNulls(size)
        }
    }
}
