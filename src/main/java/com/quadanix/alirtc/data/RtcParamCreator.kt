/*
 * Parcelable creator for RtcParam: createFromParcel hands the Parcel to RtcParam's reading
 * constructor, and newArray returns nulls.
 */
package com.quadanix.alirtc.data

import android.os.Parcel
import android.os.Parcelable

internal class RtcParamCreator : Parcelable.Creator<RtcParam> {
    override fun createFromParcel(source: Parcel): RtcParam {
        return RtcParam(source)
    }

    override fun newArray(size: Int): Array<RtcParam?> {
        return arrayOfNulls(size)
    }
}
