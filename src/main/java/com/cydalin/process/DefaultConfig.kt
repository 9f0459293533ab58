/*
 * Carries prompt, style, ratio, image path and URL, strength and cvScale through a Parcel; write
 * and read order must match, since Parcel reads are positional.
 */
package com.cydalin.process

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: Prompt、Styler、Parameters
 */
data class DefaultConfig(
    var text: String,
    var style: String,
    var ratio: String,
    var imgPath: String?,
    var strength: Float,
    var imgUrl: String?,
    var cvScale: Float
) : Config(), Parcelable {
    /**
     * Replaces Config's single marker int entirely, so the parcel holds only these seven values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(style)
        out.writeString(ratio)
        out.writeString(imgPath)
        out.writeFloat(strength)
        out.writeString(imgUrl)
        out.writeFloat(cvScale)
    }

    companion object CREATOR : Parcelable.Creator<DefaultConfig> {
        override fun createFromParcel(parcel: Parcel): DefaultConfig {
            // text, style and ratio use !! because they are written non-null; imgPath and imgUrl
            // may read back null.
            return DefaultConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<DefaultConfig?> {
            return arrayOfNulls(size)
        }
    }
}
