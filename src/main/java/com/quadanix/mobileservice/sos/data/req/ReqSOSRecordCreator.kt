/*
 * Parcelable factory returned by ReqSOSRecord.CREATOR: it rebuilds records through the Parcel
 * constructor and allocates null-filled arrays.
 */
package com.quadanix.mobileservice.sos.data.req

import android.os.Parcel
import android.os.Parcelable

internal class ReqSOSRecordCreator : Parcelable.Creator<ReqSOSRecord> {
    override fun createFromParcel(source: Parcel): ReqSOSRecord = ReqSOSRecord(source)

    override fun newArray(size: Int): Array<ReqSOSRecord?> = arrayOfNulls(size)
}
