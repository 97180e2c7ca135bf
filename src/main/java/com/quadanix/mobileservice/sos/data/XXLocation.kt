/*
 * Holds a point as x and y coordinates plus optional address and type text. Gson maps it from the
 * keys x, y, address and type, and the Parcel holds it as two doubles followed by two strings.
 */
package com.quadanix.mobileservice.sos.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class XXLocation(
    @JvmField
    @SerializedName("x")
    var coordX: Double = 0.0,
    @JvmField
    @SerializedName("y")
    var coordY: Double = 0.0,
    @JvmField
    @SerializedName("address")
    var address: String? = null,
    @JvmField
    @SerializedName("type")
    var type: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readDouble(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(coordX)
        writeDouble(coordY)
        writeString(address)
        writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XXLocation> = XXLocationCreator()
    }
}
