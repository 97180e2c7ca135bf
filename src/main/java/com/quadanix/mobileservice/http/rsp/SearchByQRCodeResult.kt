/*
 * Holds six nullable strings as a mutable data class that can be written to and rebuilt from a
 * Parcel.
 */
package com.quadanix.mobileservice.http.rsp

import android.os.Parcel
import android.os.Parcelable

data class SearchByQRCodeResult(
  var deviceId: String? = null,
  var imei: String? = null,
  var qrCode: String? = null,
  var type: String? = null,
  var mobile: String? = null,
  var id: String? = null
) : Parcelable {
  /**
   * Reads the fields in the exact order that writeToParcel writes them; since all are strings, a
   * swapped order would silently mix up values rather than fail.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(deviceId)
    parcel.writeString(imei)
    parcel.writeString(qrCode)
    parcel.writeString(type)
    parcel.writeString(mobile)
    parcel.writeString(id)
  }

  /**
   * Zero means no file descriptors are among the contents.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SearchByQRCodeResult> = object : Parcelable.Creator<SearchByQRCodeResult> {
      override fun createFromParcel(parcel: Parcel): SearchByQRCodeResult {
        return SearchByQRCodeResult(parcel)
      }

      override fun newArray(size: Int): Array<SearchByQRCodeResult?> {
        return arrayOfNulls(size)
      }
    }
  }

}
