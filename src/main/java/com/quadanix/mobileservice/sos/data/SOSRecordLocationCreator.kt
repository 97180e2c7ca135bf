/*
 * Lets Android rebuild SOSRecordLocation objects, or arrays of null slots, from a Parcel through
 * its Parcel constructor.
 */
package com.quadanix.mobileservice.sos.data

import android.os.Parcel
import android.os.Parcelable

class SOSRecordLocationCreator : Parcelable.Creator<SOSRecordLocation> {
    override fun createFromParcel(source: Parcel): SOSRecordLocation =
        SOSRecordLocation(source)

    override fun newArray(size: Int): Array<SOSRecordLocation?> = arrayOfNulls(size)
}
