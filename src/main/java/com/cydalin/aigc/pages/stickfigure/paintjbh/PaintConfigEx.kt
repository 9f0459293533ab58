/*
 * Packs two ordered lists of PaintToolPathEx and an optional string into an Android Parcel, and
 * rebuilds them from it. writeToParcel writes the step count, the steps, the redo count, the redo
 * entries and then the string. CREATOR reads them back in exactly that order, so both sides must
 * change together.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.os.Parcel
import android.os.Parcelable

data class PaintConfigEx(val stepList: List<PaintToolPathEx>, val redoList: List<PaintToolPathEx>, val edgeImage: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes before the items so createFromParcel knows how many entries follow; two
        // steps are written as 2 followed by two entries.
        dest.writeInt(stepList.size)
        stepList.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(redoList.size)
        redoList.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeString(edgeImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaintConfigEx> = object : Parcelable.Creator<PaintConfigEx> {
            override fun createFromParcel(dest: Parcel): PaintConfigEx {
                val stepListSize = dest.readInt()
                val stepList: MutableList<PaintToolPathEx> = ArrayList(stepListSize)
                for (i in 0 until stepListSize) {
                    stepList.add(PaintToolPathEx.CREATOR.createFromParcel(dest))
                }

                val redoListSize = dest.readInt()
                val redoList: MutableList<PaintToolPathEx> = ArrayList(redoListSize)
                repeat(redoListSize) {
                    redoList.add(PaintToolPathEx.CREATOR.createFromParcel(dest))
                }

                // A null edgeImage is written as null and reads back as null.
                val edgeImage = dest.readString()

                return PaintConfigEx(stepList, redoList, edgeImage)
            }

            override fun newArray(size: Int): Array<PaintConfigEx?> {
                return arrayOfNulls(size)
            }
        }
    }
}
