/*
 * Rebuilds XXLocation objects, or arrays of null slots, from a Parcel through XXLocation's Parcel
 * constructor.
 */
package com.quadanix.mobileservice.sos.data

import android.os.Parcel
import android.os.Parcelable

class XXLocationCreator : Parcelable.Creator<XXLocation> {
    override fun createFromParcel(source: Parcel): XXLocation = XXLocation(source)
    override fun newArray(size: Int): Array<XXLocation?> = arrayOfNulls(size)
}
