/*
 * Parcelable creator for RtcParam.Turn: createFromParcel calls Turn's Parcel constructor, which
 * reads password then username, and newArray returns nulls.
 */
package com.quadanix.alirtc.data

import android.os.Parcel
import android.os.Parcelable

internal class TurnCreator : Parcelable.Creator<RtcParam.Turn> {
    override fun createFromParcel(source: Parcel): RtcParam.Turn {
        return RtcParam.Turn(source)
    }

    override fun newArray(size: Int): Array<RtcParam.Turn?> {
        return arrayOfNulls(size)
    }

}
