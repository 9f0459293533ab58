/*
 * Holds one theme resource with prompt text and generation settings, which Gson fills from JSON
 * and which passes between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel walk the same eleven fields in the same order. All Int and Float fields
 * here are non-null, so none of them carries a presence flag. As in ICStyle, equals and hashCode
 * use only id and resId.
 */
package com.cydalin.process.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import app.util.LanguageUtils

data class ICTheme(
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
    @SerializedName("negativePrompt")
    var negativePrompt: String? = null,
    @SerializedName("creativity")
    var creativity: Float = 0f,
    @SerializedName("ratio")
    var ratio: String? = null,
    @SerializedName("textStrength")
    var textStrength: Float = 0f,
    @SerializedName("extra")
    private var extra: String? = null
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<ICTheme> {
        override fun createFromParcel(parcel: Parcel): ICTheme {
            // Reads by position, so a new field must go in at the same index here and in
            // writeToParcel. The private extra string is always read last.
            return ICTheme(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ICTheme?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * True only when both id and resId are -1. A theme with just one of them at -1 is not self
     * type.
     */
    fun isSelfType(): Boolean = this.id == -1 && this.resId == -1

    /**
     * 本地化显示名称，取不到时使用 resShowName
     */
    val localShowName: String
        get() {
            // Uses the "cn" localized name, or falls back to resShowName when the lookup is null
            // or empty. The !! throws if both are missing.
            var showName: String? = LanguageUtils.getLocalizedName("cn", resShowName)
            if (TextUtils.isEmpty(showName)) {
                showName = resShowName
            }
            return showName!!
        }

    val localPrompt: String
        get() {
            // The !! makes a null prompt throw here, so prompt must be set before this is read.
            return prompt!!
        }

    /**
     * 负面提示词
     */
    val localNegativePrompt: String
        get() {
            // An unset negative prompt reads as empty.
            return negativePrompt ?: ""
        }

    /**
     * Hashes id and resId only. Two themes that differ just in prompt, ratio or creativity
     * therefore hash the same and compare equal.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + resId
        return result
    }


    override fun equals(other: Any?): Boolean {
        if (other != null && other is ICTheme) {
            return this.id == other.id && this.resId == other.resId
        }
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
        parcel.writeString(negativePrompt)
        // Floats go in without a null flag because creativity and textStrength are non-null and
        // default to 0f.
        parcel.writeFloat(creativity)
        parcel.writeString(ratio)
        parcel.writeFloat(textStrength)
        parcel.writeString(extra)
    }
}
