/*
 * Holds a version, a type and a list of layers, with Gson keys for JSON and Parcel support for
 * passing between components. writeToParcel and createFromParcel use the same field order, so the
 * two must change together.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CanvasProperty(
    @SerializedName("version")
    val version: Int,
    @SerializedName("type")
    val type:Int,
    @SerializedName("layer")
    val layer: List<LayerItem>,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CanvasProperty> {
        override fun createFromParcel(parcel: Parcel): CanvasProperty {
            val version: Int = parcel.readInt()
            val type: Int = parcel.readInt()
            // The count written ahead of the layers tells how many LayerItem records follow; zero
            // gives an empty list.
            val layerSize: Int = parcel.readInt()
            val layer = ArrayList<LayerItem>(layerSize)
            for (i in 0 until layerSize) {
                layer.add(LayerItem.createFromParcel(parcel))
            }
            return CanvasProperty(version,type,layer)
        }

        override fun newArray(size: Int): Array<CanvasProperty?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeInt(type)
        // The size goes before the layers so the reader knows how many to parse.
        dest.writeInt(layer.size)
        layer.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
