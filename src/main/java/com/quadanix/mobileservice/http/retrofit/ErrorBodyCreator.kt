/*
 * Rebuilds ErrorBody from a Parcel through its Parcel constructor, and makes null-filled arrays.
 */
package com.quadanix.mobileservice.http.retrofit

import android.os.Parcel
import android.os.Parcelable

class ErrorBodyCreator : Parcelable.Creator<ErrorBody> {

  override fun createFromParcel(parcel: Parcel) = ErrorBody(parcel)

  override fun newArray(size: Int): Array<ErrorBody?> = arrayOfNulls(size)
}
