/*
 * Holds one coordinate pair with a type tag and an address, which Gson fills from JSON and Android
 * passes between components as a Parcelable. The parcel constructor must read the fields in the
 * same order writeToParcel writes them: x, y, type, address.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GPS(
    @JvmField @SerializedName("x") var x: Double = 0.0,
    @JvmField @SerializedName("y") var y: Double = 0.0,
    @JvmField @SerializedName("type") var type: String? = null,
    @JvmField @SerializedName("address") var address: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readDouble(),
        source.readString(),
        source.readString()
    )

    /**
     * True only for an exact, case-sensitive match, so a null type gives false.
     */
    fun isGps(): Boolean {
        return type == "GPS"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(x)
        writeDouble(y)
        writeString(type)
        writeString(address)
    }

    override fun toString(): String {
        return "X:$x y:$y type:$type address:$address"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GPS> = GpsCreator()
    }
}
