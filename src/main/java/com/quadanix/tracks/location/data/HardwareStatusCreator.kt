/*
 * Rebuilds HardwareStatus objects from a parcel through the HardwareStatus parcel constructor and
 * makes null-filled arrays of them.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable

class HardwareStatusCreator : Parcelable.Creator<HardwareStatus> {
    override fun createFromParcel(source: Parcel): HardwareStatus = HardwareStatus(source)
    override fun newArray(size: Int): Array<HardwareStatus?> = arrayOfNulls(size)
}
