/*
 * Wraps the top-level list of MantraGroup items as parsed by Gson and makes it Parcelable. The
 * groups are written as a 0/1 presence flag, a count, and then each group inline. As a result,
 * every group's mantras sit nested inside this one parcel stream.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MantraResource(
    @SerializedName("groups")
    var groups: List<MantraGroup>?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MantraResource> = Creator()
    }

    class Creator : Parcelable.Creator<MantraResource> {
        /**
         * Reads in the same order that writeToParcel writes. Each MantraGroup.CREATOR call
         * consumes what that group wrote, so the next group is read from right after it.
         */
        override fun createFromParcel(parcel: Parcel): MantraResource {
            val list: ArrayList<MantraGroup>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(MantraGroup.CREATOR.createFromParcel(parcel))
                }
            }
            return MantraResource(list)
        }

        override fun newArray(size: Int): Array<MantraResource?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = this === other || other is MantraResource && groups == other.groups

    /**
     * Kotlin's hashCode on a nullable value gives 0 when groups is null.
     */
    override fun hashCode(): Int = groups.hashCode()

    override fun toString(): String = StringBuilder("MantraResource(groups=").append(groups).append(')').toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (groups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt((groups ?: return).size)
            groups?.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
