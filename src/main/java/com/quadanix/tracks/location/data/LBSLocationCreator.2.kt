package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds an LBSLocation from a Parcel; the internal constructor limits creation to this module.
 */
class LBSLocationCreator internal constructor() : Parcelable.Creator<LBSLocation> {
    override fun createFromParcel(source: Parcel): LBSLocation {
        return LBSLocation(source)
    }

    override fun newArray(size: Int): Array<LBSLocation?> {
        return arrayOfNulls(size)
    }
}
