/*
 * Describes one group of ICTheme entries, with an id, two display strings and a group type, filled
 * from JSON and passed as a Parcelable. The parcel layout is id, groupName, showName and
 * groupType, then the list marker with an optional size and the items. createFromParcel reads them
 * back in exactly that order.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The defaults let a ThemeGroup be built with no arguments, with groupType starting at 1 and the
 * list at null.
 */
data class ThemeGroup(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("groupName")
    var groupName: String? = null,
    @SerializedName("showName")
    var showName: String? = null,
    @SerializedName("groupType")
    var groupType: Int = 1,

    @SerializedName("resourceList")
    var resourceList: MutableList<ICTheme>? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // writeString accepts null and readString returns it again, so a null name stays null
        // through the round trip.
        parcel.writeString(groupName)
        parcel.writeString(showName)
        parcel.writeInt(groupType)
        // A null list is written as 0; otherwise 1, the size and the items
        val resourceList = this.resourceList
        if (resourceList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resourceList.size)
            for (theme in resourceList) {
                theme.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ThemeGroup> {
        override fun createFromParcel(parcel: Parcel): ThemeGroup {
            val id = parcel.readInt()
            val groupName = parcel.readString()
            val showName = parcel.readString()
            val groupType = parcel.readInt()
            val resourceList: ArrayList<ICTheme>?
            if (parcel.readInt() == 0) {
                resourceList = null
            } else {
                val size = parcel.readInt()
                resourceList = ArrayList(size)
                for (i in 0 until size) {
                    resourceList.add(ICTheme.CREATOR.createFromParcel(parcel))
                }
            }
            // A list written while empty comes back as an empty ArrayList, not null, because only
            // the marker decides whether the list is null.
            return ThemeGroup(id, groupName, showName, groupType, resourceList)
        }

        override fun newArray(size: Int): Array<ThemeGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeGroup> = Creator()
    }
}
