/*
 * Represents a named group of ICMantra entries, filled by Gson and passed between components as a
 * Parcelable. The parcel layout starts with groupId and groupName. Next comes a 0/1 flag for
 * whether the list exists, then its size, then each entry written by the entry's own
 * writeToParcel. The Creator reads these back in the same order, using ICMantra.CREATOR for the
 * entries.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MantraGroup(
    @SerializedName("groupId")
    var groupId: Int = 0,
    @SerializedName("groupName")
    var groupName: String,
    @SerializedName("list")
    var list: List<ICMantra>? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MantraGroup> = Creator()
    }

    class Creator : Parcelable.Creator<MantraGroup> {
        override fun createFromParcel(parcel: Parcel): MantraGroup {
            val groupId = parcel.readInt()
            val groupName = parcel.readString()
            val list: ArrayList<ICMantra>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(ICMantra.CREATOR.createFromParcel(parcel))
                }
            }
            // groupName is declared non-null and is always written, so the value read back is
            // unwrapped here.
            return MantraGroup(groupId, groupName!!, list)
        }

        override fun newArray(size: Int): Array<MantraGroup?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares all three fields, with the lists compared element by element, unlike ICPaint, which
     * compares its ids only.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is MantraGroup && groupId == other.groupId && groupName == other.groupName && list == other.list)

    override fun hashCode(): Int = ((groupId.hashCode() * 31 + groupName.hashCode()) * 31 + (list?.hashCode() ?: 0))

    override fun toString(): String = StringBuilder("MantraGroup(groupId=").append(groupId).append(", groupName=").append(groupName).append(", list=").append(list).append(')').toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupId)
        parcel.writeString(groupName)
        // A null list writes only the 0 flag, while an empty list writes 1 and a size of 0, so the
        // reader restores null and empty as different values.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt((list ?: return).size)
            list?.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
