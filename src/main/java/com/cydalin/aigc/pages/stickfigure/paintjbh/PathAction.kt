/*
 * Holds one path step (its type, point, color and alpha) as an immutable value that can be written
 * to and read from a Parcel.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

data class PathAction(@PathActionType val pathActionType: Int, val x: Float, val y: Float, val color: Int = Color.BLACK, val alpha: Float = 1F) : Parcelable {

    class Creator : Parcelable.Creator<PathAction> {

        /**
         * Reads the fields in the exact order writeToParcel writes them: int type, float x, float
         * y, int color, float alpha. Changing one side without the other misreads every later
         * field.
         */
        override fun createFromParcel(source: Parcel): PathAction {
            val type = source.readInt()
            val x = source.readFloat()
            val y = source.readFloat()
            val color = source.readInt()
            val alpha = source.readFloat()
            return PathAction(type, x, y, color, alpha)
        }

        override fun newArray(size: Int): Array<PathAction?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pathActionType)
        out.writeFloat(x)
        out.writeFloat(y)
        out.writeInt(color)
        out.writeFloat(alpha)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PathAction> = Creator()
    }
}
