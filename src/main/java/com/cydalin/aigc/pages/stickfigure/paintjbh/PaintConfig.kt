/*
 * Bundles an int point with a mutable list of PaintToolPath entries so they can pass through a
 * Parcel. writeToParcel writes point, the list size and then each path, and createFromParcel reads
 * them back in that order into a new ArrayList.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.os.Parcel
import android.os.Parcelable

data class PaintConfig(
    val point: Int,
    val pathInfoList: MutableList<PaintToolPath>
):Parcelable {
    companion object CREATOR : Parcelable.Creator<PaintConfig> {
        override fun createFromParcel(parcel: Parcel): PaintConfig {
            val point = parcel.readInt()
            val size = parcel.readInt()
            val array = ArrayList<PaintToolPath>(size)
            for (index in 0 until size) {
                // Each path reads its own fields from the shared Parcel, so PaintToolPath's write
                // and read must also match.
                val element = PaintToolPath.CREATOR.createFromParcel(parcel)
                array.add(element)
            }
            return PaintConfig(point, array)
        }

        override fun newArray(size: Int): Array<PaintConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(point)
        dest.writeInt(pathInfoList.size)
        pathInfoList.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
