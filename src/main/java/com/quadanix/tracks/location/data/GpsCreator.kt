/*
 * Rebuilds GPS objects from a parcel through the GPS parcel constructor and makes null-filled
 * arrays of them.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable

class GpsCreator : Parcelable.Creator<GPS> {
    override fun createFromParcel(source: Parcel): GPS = GPS(source)
    override fun newArray(size: Int): Array<GPS?> = arrayOfNulls(size)
}
