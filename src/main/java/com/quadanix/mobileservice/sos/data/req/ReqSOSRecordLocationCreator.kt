/*
 * Parcelable factory behind ReqSOSRecordLocation.CREATOR: createFromParcel defers to the Parcel
 * constructor, and newArray returns an array of nulls of the given size.
 */
package com.quadanix.mobileservice.sos.data.req

import android.os.Parcel
import android.os.Parcelable

internal class ReqSOSRecordLocationCreator : Parcelable.Creator<ReqSOSRecordLocation> {
    override fun createFromParcel(source: Parcel): ReqSOSRecordLocation = ReqSOSRecordLocation(
        source)

    override fun newArray(size: Int): Array<ReqSOSRecordLocation?> = arrayOfNulls(size)
}
