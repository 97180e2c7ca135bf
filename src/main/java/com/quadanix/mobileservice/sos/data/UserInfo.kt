/*
 * Carries a user's id, name, portrait Uri and two flags between Android components in a Parcel,
 * which are read back in the order writeToParcel writes them.
 */
package com.quadanix.mobileservice.sos.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    val id: String,
    val name: String?,
    val portraitUri: Uri?,
    val isNbDevice: Boolean,
    val isMain: Boolean
) : Parcelable {
    /**
     * Flags travel as ints, 1 for true and 0 for false, and any value other than 1 reads as false.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        1 == source.readInt(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeParcelable(portraitUri, 0)
        writeInt((if (isNbDevice) 1 else 0))
        writeInt((if (isMain) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = UserInfoCreator()
    }
}
