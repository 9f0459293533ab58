/*
 * Holds one style resource, which Gson fills from JSON by the serialized names and which passes
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle
 * the same fields in the same order. Each nullable Int is preceded by a presence flag. equals and
 * hashCode look only at id and resId, so the other fields never affect set or map lookups.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import app.util.LanguageUtils

data class ICStyle(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("resId")
    var resId: Int = 0,
    @SerializedName("resShowName")
    var resShowName: String? = null,
    @SerializedName("v1PreviewUrl")
    var v1PreviewUrl: String? = null,  // 预览
    @SerializedName("v2PreviewUrl")
    var v2PreviewUrl: String? = null,  // 预览
    @SerializedName("prompt")
    var prompt: String? = null,
    @SerializedName("model")
    var model: Int? = 1,
    @SerializedName("sampleIndex")
    var sampleIndex: String? = null,
    @SerializedName("step")
    var step: Int? = 0,
    @SerializedName("extra")
    private var extra: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ICStyle> {
        override fun createFromParcel(parcel: Parcel): ICStyle {
            // Arguments follow constructor order and mirror writeToParcel exactly. For model and
            // step the flag is read first, and the value is read only when the flag is nonzero.
            return ICStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ICStyle?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * 本地化显示名称，取不到时使用 resShowName
     */
    val localShowName: String
        get() {
            // Tries the localized name for "cn" first. If that yields null or empty, resShowName
            // is used, and the final !! throws when resShowName is null too.
            var showName: String? = LanguageUtils.getLocalizedName("cn", resShowName)
            if (TextUtils.isEmpty(showName)) {
                showName = resShowName
            }
            return showName!!
        }

    val localPrompt: String?
        get() {
            return prompt
        }

    /**
     * Combines only id and resId, matching equals. For id 2 and resId 5 the result is 31*2+5 = 67.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + resId
        return result
    }


    override fun equals(other: Any?): Boolean {
        if (other != null && other is ICStyle) {
            return this.id == other.id && this.resId == other.resId
        }
        // Reached only for null or a non-ICStyle argument, where Any's identity check gives false.
        return super.equals(other)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(resId)
        parcel.writeString(resShowName)
        parcel.writeString(v1PreviewUrl)
        parcel.writeString(v2PreviewUrl)
        parcel.writeString(prompt)
        // Writes flag 0 for null, or flag 1 then the value. For model = 3 the parcel gets 1, then
        // 3.
        if (model == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(model!!)
        }
        parcel.writeString(sampleIndex)
        if (step == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(step!!)
        }
        parcel.writeString(extra)
    }

}
