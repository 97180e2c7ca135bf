/*
 * Lets Android rebuild SOSRecord objects and arrays from a Parcel through SOSRecord's Parcel
 * constructor.
 */
package com.quadanix.mobileservice.sos.data

import android.os.Parcel
import android.os.Parcelable

class SOSRecordCreator : Parcelable.Creator<SOSRecord> {
    override fun createFromParcel(source: Parcel): SOSRecord =
        SOSRecord(source)

    override fun newArray(size: Int): Array<SOSRecord?> = arrayOfNulls(size)
}
