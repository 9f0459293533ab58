/*
 * Describes a text-to-image request and parcels it by hand. Nullable numeric fields are written as
 * a presence int followed by the value only when present, booleans as 0 or 1 ints, and strings
 * directly; createFromParcel consumes the same sequence, so both methods must keep identical
 * order.
 */
package com.cydalin.process

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults apply only when constructing in code; the parcel path always passes every argument, so
 * a value read back replaces the default even when it is null.
 */
data class PaintConfig(
    var text: String, //提示词
    var style: String? = null,
    var imagePath:String?=null,
    var similarity: Float? = 0.8f,
    var ratio: String = "1:1",
    var cfgSimilarity: Float? = 8f,
    var model: Int? = 1,
    var samplerIndex: String? = null, // 采样器
    var steps: Int? = 50,   // 采样步数
    var resultNumber: Int? = 1, // 一次性生成的图片张数
    var themeShowName: String,   // 显示的主题名称
    var styleShowName: String,   // 显示的风格名称
    var negativeText: String? = null, //反向提示词
    var isTranslate: Boolean = false,
    var groupName: Int = 1,
    var selfieTheme: Boolean = false,
    var detailText: String? = null,
    var isHomeTemplateType: Boolean = false,// 是否是首页模板类型
) : Config(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(style)
        out.writeString(imagePath)
        // Example: similarity 0.8f writes 1 then 0.8f; null writes only 0, and the reader sees 0
        // and skips readFloat, keeping later reads aligned.
        if (similarity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(similarity!!)
        }

        out.writeString(ratio)

        // cfgSimilarity (float) and model, steps and resultNumber (int) follow the same
        // flag-then-value pattern.
        if (cfgSimilarity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(cfgSimilarity!!)
        }

        if (model == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(model!!)
        }

        out.writeString(samplerIndex)

        if (steps == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(steps!!)
        }

        if (resultNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resultNumber!!)
        }

        out.writeString(themeShowName)
        out.writeString(styleShowName)
        out.writeString(negativeText)
        // Booleans become 1 or 0; the reader maps any nonzero int back to true.
        out.writeInt(if (isTranslate) 1 else 0)
        out.writeInt(groupName)
        out.writeInt(if (selfieTheme) 1 else 0)
        out.writeString(detailText)
        out.writeInt(if (isHomeTemplateType) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<PaintConfig> {
        override fun createFromParcel(parcel: Parcel): PaintConfig {
            // Reads mirror writeToParcel: each inline if consumes the flag first and reads the
            // value only for a nonzero flag, and the four !! reads match the non-null text, ratio,
            // themeShowName and styleShowName.
            return PaintConfig(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PaintConfig?> {
            return arrayOfNulls(size)
        }
    }
}
