/*
 * Wraps a nullable list of ThemeGroup entries with a start number and a haveData flag, read from
 * JSON through the SerializedName keys and passed as a Parcelable. Its parcel layout matches
 * StyleResource's, but the list items are ThemeGroup, so each group's own layout sits nested
 * inside. The write and read sides must keep the same field order.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ThemeResource(
    @SerializedName("themeList")
    var themeList: MutableList<ThemeGroup>?,
    @SerializedName("start")
    var start: Int = 10000,
    @SerializedName("haveData")
    var haveData: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as 0; otherwise 1, the size and the items
        val themeList = this.themeList
        if (themeList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(themeList.size)
            for (group in themeList) {
                group.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(start)
        // haveData is stored as 1 or 0, and the reader counts any nonzero int as true.
        parcel.writeInt(if (haveData) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ThemeResource> {
        override fun createFromParcel(parcel: Parcel): ThemeResource {
            val themeList: ArrayList<ThemeGroup>?
            if (parcel.readInt() == 0) {
                themeList = null
            } else {
                val size = parcel.readInt()
                themeList = ArrayList(size)
                for (i in 0 until size) {
                    themeList.add(ThemeGroup.CREATOR.createFromParcel(parcel))
                }
            }
            val start = parcel.readInt()
            val haveData = parcel.readInt() != 0
            return ThemeResource(themeList, start, haveData)
        }

        override fun newArray(size: Int): Array<ThemeResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeResource> = Creator()
    }
}
