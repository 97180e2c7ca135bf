package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a LocationTrack from a Parcel; the internal constructor limits creation to this module.
 */
class LocationTrackCreator internal constructor() : Parcelable.Creator<LocationTrack> {
    override fun createFromParcel(source: Parcel): LocationTrack {
        return LocationTrack(source)
    }

    override fun newArray(size: Int): Array<LocationTrack?> {
        return arrayOfNulls(size)
    }
}
