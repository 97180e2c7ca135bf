/*
 * Rebuilds LBSLocation objects from a parcel and makes null-filled arrays of them; the internal
 * constructor allows creation only inside this module.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable

class LBSLocationCreator internal constructor() : Parcelable.Creator<LBSLocation> {
    override fun createFromParcel(source: Parcel): LBSLocation = LBSLocation(source)
    override fun newArray(size: Int): Array<LBSLocation?> = arrayOfNulls(size)
}
