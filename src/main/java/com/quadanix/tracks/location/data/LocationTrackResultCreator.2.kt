package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a LocationTrack.Result from a Parcel; the internal constructor limits creation to this
 * module.
 */
class LocationTrackResultCreator internal constructor() : Parcelable.Creator<LocationTrack.Result> {
    override fun createFromParcel(source: Parcel): LocationTrack.Result {
        return LocationTrack.Result(source)
    }

    override fun newArray(size: Int): Array<LocationTrack.Result?> {
        return arrayOfNulls(size)
    }
}
