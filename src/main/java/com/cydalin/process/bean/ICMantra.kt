/*
 * Represents one selectable tag with English and Chinese text, a preview image, a group, and
 * selection and weighting state. Gson maps the first four fields through explicit JSON names. The
 * data class gives equals and hashCode over all eight properties, including the mutable isSelect.
 * Parcel writing and reading share one fixed field order.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ICMantra(
    @SerializedName("tagId")
    var tagId:Int=0,

    @SerializedName("tagEn")
    var tagEn:String?,

    @SerializedName("tagZh")
    var tagZh:String?=null,

    @SerializedName("previewImage")
    var previewImage:String?=null,

    var groupName:String,

    var isSelect:Boolean=false,

    var weightingCount:Int=0,

    var groupId:Int=0
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match createFromParcel. isSelect is stored as 1 or 0 because the sequence
     * writes primitive ints only.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tagId)
        parcel.writeString(tagEn)
        parcel.writeString(tagZh)
        parcel.writeString(previewImage)
        parcel.writeString(groupName)
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeInt(weightingCount)
        parcel.writeInt(groupId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ICMantra> {
            // Arguments are read positionally, matching writeToParcel. groupName uses !! because
            // it is non-null, and it was written non-null.
            override fun createFromParcel(parcel: Parcel): ICMantra {
                return ICMantra(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ICMantra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
