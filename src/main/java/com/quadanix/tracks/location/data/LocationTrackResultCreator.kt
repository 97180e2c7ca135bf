/*
 * Rebuilds single LocationTrack.Result items from a parcel. It is exposed as Result.CREATOR, which
 * the LocationTrack parcel constructor passes to createTypedArrayList to read each list element.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable

class LocationTrackResultCreator internal constructor() : Parcelable.Creator<LocationTrack.Result> {
    override fun createFromParcel(source: Parcel): LocationTrack.Result =
        LocationTrack.Result(source)

    override fun newArray(size: Int): Array<LocationTrack.Result?> = arrayOfNulls(size)
}
