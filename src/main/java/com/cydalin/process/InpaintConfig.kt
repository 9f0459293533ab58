/*
 * Holds an inpainting request (prompt, image and mask paths, cvScale, ratio, URLs) and passes it
 * through a Parcel as nine values read back in write order.
 */
package com.cydalin.process

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description:InpaintConfig
 */
data class InpaintConfig(
    var text: String?,      //提示词
    var imgPath: String,    //图片路径
    var maskPath: String,   //蒙版路径
    var maskEditPath: String?,  //编辑后的蒙版路径
    var cvScale: Float,         //缩放比例
    var ratio: String,          //原图比例
    var imgUrl: String?,        //原图URL
    var maskUrl: String?,       //蒙版URL
    var preViewMashPath: String?
) : Config(), Parcelable {
    /**
     * Config's marker int is not written; a new field must sit at the same position in both
     * methods.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(imgPath)
        out.writeString(maskPath)
        out.writeString(maskEditPath)
        out.writeFloat(cvScale)
        out.writeString(ratio)
        out.writeString(imgUrl)
        out.writeString(maskUrl)
        out.writeString(preViewMashPath)
    }

    companion object CREATOR : Parcelable.Creator<InpaintConfig> {
        override fun createFromParcel(parcel: Parcel): InpaintConfig {
            // The 2nd, 3rd and 6th reads (imgPath, maskPath, ratio) use !! because those fields
            // are non-null when written.
            return InpaintConfig(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InpaintConfig?> {
            return arrayOfNulls(size)
        }
    }
}
