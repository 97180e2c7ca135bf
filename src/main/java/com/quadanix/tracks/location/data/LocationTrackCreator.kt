/*
 * Rebuilds LocationTrack objects from a parcel, including their typed Result lists, and makes
 * null-filled arrays of them.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable

class LocationTrackCreator internal constructor() : Parcelable.Creator<LocationTrack> {
    override fun createFromParcel(source: Parcel): LocationTrack = LocationTrack(source)
    override fun newArray(size: Int): Array<LocationTrack?> = arrayOfNulls(size)
}
