/*
 * Rebuilds UserInfo objects, or arrays of null slots, from a Parcel for Android.
 */
package com.quadanix.mobileservice.sos.data

import android.os.Parcel
import android.os.Parcelable

class UserInfoCreator : Parcelable.Creator<UserInfo> {
    override fun createFromParcel(source: Parcel): UserInfo = UserInfo(source)
    override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
}
