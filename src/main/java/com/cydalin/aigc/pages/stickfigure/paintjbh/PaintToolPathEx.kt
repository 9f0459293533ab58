/*
 * Holds a tool code, a Rect and a string, and writes them to an Android Parcel in that order for
 * CREATOR to read back. It is the element type of both lists in PaintConfigEx.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class PaintToolPathEx(val toolMode: Int, val rect: Rect, val stepImage: String) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(toolMode)
        dest.writeParcelable(rect, flags)
        dest.writeString(stepImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaintToolPathEx> =
            object : Parcelable.Creator<PaintToolPathEx> {
                override fun createFromParcel(dest: Parcel): PaintToolPathEx {
                    // rect and stepImage have non-null types and so are written non-null; each !!
                    // throws only if the parcel holds a null there.
                    return PaintToolPathEx(
                        dest.readInt(),
                        dest.readParcelable<Rect>(PaintToolPathEx::class.java.classLoader)!!,
                        dest.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<PaintToolPathEx?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
