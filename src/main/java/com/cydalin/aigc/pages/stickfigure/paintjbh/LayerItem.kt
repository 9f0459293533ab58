/*
 * One layer: an image string plus an editable flag, with Gson keys and a Parcel form of the string
 * followed by an int.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LayerItem(
    @SerializedName("image")
    val image: String = "",
    @SerializedName("editable")
    val editable: Boolean,
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<LayerItem> {
        override fun createFromParcel(parcel: Parcel): LayerItem {
            // Reads in the order writeToParcel writes, the string first and then the int.
            val image = parcel.readString()!!
            val editable = parcel.readInt() != 0
            return LayerItem(image, editable)
        }

        override fun newArray(size: Int): Array<LayerItem?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        // The Boolean is stored as an int; on read any nonzero value becomes true.
        dest.writeInt(if (editable) 1 else 0)
    }
}
