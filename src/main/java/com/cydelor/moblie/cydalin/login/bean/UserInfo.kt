/*
 * Carries the user's tokens, numeric id and profile strings across Android parcels. writeToParcel
 * and the Parcel constructor handle the nine fields in the same fixed order, and every field may
 * be null.
 */
package com.cydelor.moblie.cydalin.login.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The signed-in user as the user centre returns it: tokens, id and profile.
 */
data class UserInfo(
    var access_token: String? = null,
    var refresh_token: String? = null,
    var auto_login_token: String? = null,
    var uid: Long? = null,
    var email: String? = null,
    var mobile: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var country: String? = null
) : Parcelable {
    /**
     * The fields are read in exactly the order writeToParcel writes them, because a Parcel has no
     * field names. Adding, removing or reordering a field means changing both places.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(access_token)
        parcel.writeString(refresh_token)
        parcel.writeString(auto_login_token)
        // uid goes through writeValue rather than writeLong, so a null id survives the trip. The
        // constructor's readValue and the as? Long cast turn it back into null or a Long.
        parcel.writeValue(uid)
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(country)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo = UserInfo(parcel)
        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
