/*
 * Describes one group of paint resources. Gson fills it from JSON through the serialized names,
 * and it travels between components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same sequence: id, group name, show name, group type, then the optional resource list.
 * Each ICPaint in that list writes itself and is read back through ICPaint.CREATOR, so its own
 * layout must also stay in step.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaintGroup(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("groupName")
    var groupName: String? = null,
    @SerializedName("showName")
    var showName: String? = null,
    @SerializedName("groupType")
    var groupType: Int = 1,
    @SerializedName("resourceList")
    var resourceList: List<ICPaint>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        // presence flag, then element count, then each element
        if (parcel.readInt() != 0) {
            // The count is read only when the flag is nonzero. A list written empty comes back as
            // an empty list, not null.
            val size = parcel.readInt()
            ArrayList<ICPaint>(size).let {
                for (i in 0 until size) {
                    // Each element consumes exactly the bytes its writeToParcel produced, so the
                    // next element starts in the right place.
                    it.add(ICPaint.CREATOR.createFromParcel(parcel))
                }
                it
            }
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(groupName)
        parcel.writeString(showName)
        parcel.writeInt(groupType)
        if (resourceList == null) {
            // A null list writes only the 0 flag, with no count after it. The reader then yields
            // null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resourceList!!.size)
            resourceList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaintGroup> {
        override fun createFromParcel(parcel: Parcel): PaintGroup {
            return PaintGroup(parcel)
        }

        override fun newArray(size: Int): Array<PaintGroup?> {
            return arrayOfNulls(size)
        }
    }
}
