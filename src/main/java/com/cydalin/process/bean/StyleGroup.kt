/*
 * Groups a list of styles under a name and a type, which Gson reads from JSON. Parceling nests
 * each style's own parcel form inside the group's. Unlike the style and theme beans, equality and
 * hashing cover every field here. Comparing the lists still relies on ICStyle.equals, which looks
 * only at id and resId.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StyleGroup(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("groupName")
    var groupName: String? = null,
    @SerializedName("showName")
    var showName: String? = null,
    @SerializedName("groupType")
    var groupType: Int = 1,
    @SerializedName("resourceList")
    var resourceList: List<ICStyle>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StyleGroup> {
        override fun createFromParcel(parcel: Parcel): StyleGroup {
            return StyleGroup(
                id = parcel.readInt(),
                groupName = parcel.readString(),
                showName = parcel.readString(),
                groupType = parcel.readInt(),
                resourceList = if (parcel.readInt() == 0) null else {
                    // Follows the 1 flag written by writeToParcel. The size comes next, then that
                    // many styles are rebuilt by ICStyle's creator, each consuming exactly the
                    // ints and strings its writeToParcel wrote.
                    val listSize = parcel.readInt()
                    val list = ArrayList<ICStyle>(listSize)
                    for (i in 0 until listSize) {
                        list.add(ICStyle.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<StyleGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyleGroup) return false

        if (id != other.id) return false
        if (groupName != other.groupName) return false
        if (showName != other.showName) return false
        if (groupType != other.groupType) return false
        // List equality calls ICStyle.equals on each element in order. Two groups whose styles
        // differ only in prompt still match, while the same styles in another order do not.
        if (resourceList != other.resourceList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (showName?.hashCode() ?: 0)
        result = 31 * result + groupType
        // resourceList contributes the list's hash, built from each ICStyle.hashCode, so it stays
        // consistent with the list comparison in equals.
        result = 31 * result + (resourceList?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(groupName)
        parcel.writeString(showName)
        parcel.writeInt(groupType)
        // A null list writes a single 0. An empty list writes 1 then size 0, and it reads back as
        // an empty list, not null.
        if (resourceList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resourceList!!.size)
            for (item in resourceList!!) {
                item.writeToParcel(parcel, flags)
            }
        }
    }
}
