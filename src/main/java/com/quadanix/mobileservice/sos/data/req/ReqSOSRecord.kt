/*
 * Request body that pairs a person string with an XXLocation. Gson serializes it under the keys
 * person and location, and it can pass through a Parcel via CREATOR.
 */
package com.quadanix.mobileservice.sos.data.req

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quadanix.mobileservice.sos.data.XXLocation

data class ReqSOSRecord(
    @SerializedName("person")
    private val person: String,
    @SerializedName("location")
    private val location: XXLocation
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, and throws if either read returns
     * null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readParcelable<XXLocation>(XXLocation::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(person)
        writeParcelable(location, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReqSOSRecord> = ReqSOSRecordCreator()
    }
}
