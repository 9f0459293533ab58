/*
 * Holds a tool code, a stroke size and an ordered PathAction list, and serializes them to an
 * Android Parcel. writeToParcel writes the mode, the size, the action count and then each action.
 * createFromParcel reads the same sequence, relying on PathAction.CREATOR to consume exactly what
 * each PathAction wrote.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.os.Parcel
import android.os.Parcelable

data class PaintToolPath(
    val toolMode: Int, val strokeSize: Float, val pathAction: List<PathAction>
) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(toolMode)
        dest.writeFloat(strokeSize)
        // The count comes before the items so the reader knows how many PathAction entries to
        // read; a count of zero writes no entries and reads back as an empty list.
        dest.writeInt(pathAction.size)
        pathAction.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaintToolPath> = object : Parcelable.Creator<PaintToolPath> {
            override fun createFromParcel(dest: Parcel): PaintToolPath {
                val toolMode = dest.readInt()
                val strokeSize = dest.readFloat()

                val pathActionSize = dest.readInt()
                val pathAction: MutableList<PathAction> = ArrayList(pathActionSize)
                repeat(pathActionSize) {
                    pathAction.add(PathAction.CREATOR.createFromParcel(dest))
                }

                return PaintToolPath(toolMode, strokeSize, pathAction)
            }

            override fun newArray(size: Int): Array<PaintToolPath?> {
                return arrayOfNulls(size)
            }
        }
    }
}
