/*
 * Base parcelable for task configurations; its own parcel form is a single int that
 * createFromParcel reads back and discards, returning a fresh Config.
 */
package com.cydalin.process

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: Config
 */
open class Config : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Marker value only; nothing is restored from it.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            parcel.readInt()
            return Config()
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }
}
