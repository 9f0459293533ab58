/*
 * Holds a nullable list of StyleGroup entries, a start number and a haveData flag, filled from
 * JSON through the SerializedName keys and sent between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel mirror each other field for field. Changing the order
 * or the type of a field on one side shifts every later read on the other.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class StyleResource(
    @SerializedName("themeList")
    var themeList: MutableList<StyleGroup>?,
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
        // start and haveData come after the list, so they are read only after every list item has
        // been consumed.
        parcel.writeInt(start)
        parcel.writeInt(if (haveData) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StyleResource> {
        override fun createFromParcel(parcel: Parcel): StyleResource {
            val themeList: ArrayList<StyleGroup>?
            if (parcel.readInt() == 0) {
                themeList = null
            } else {
                val size = parcel.readInt()
                themeList = ArrayList(size)
                for (i in 0 until size) {
                    // Each StyleGroup reads its own fields from the shared parcel position, in the
                    // order its writeToParcel wrote them.
                    themeList.add(StyleGroup.CREATOR.createFromParcel(parcel))
                }
            }
            val start = parcel.readInt()
            val haveData = parcel.readInt() != 0
            return StyleResource(themeList, start, haveData)
        }

        override fun newArray(size: Int): Array<StyleResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyleResource> = Creator()
    }
}
