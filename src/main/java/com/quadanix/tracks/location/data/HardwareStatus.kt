/*
 * Carries device status values as nullable strings, which Gson fills from JSON and Android passes
 * between components as a Parcelable. The six fields go into the parcel as strings in a fixed
 * order, and the parcel constructor reads them back in that same order, so adding or moving a
 * field means changing both places.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HardwareStatus(
    @SerializedName("imei") val imei: String? = null,
    @SerializedName("signal") val signal: String? = null,
    @SerializedName("snr") val snr: String? = null,
    @SerializedName("voltage") val voltage: String? = null,
    @SerializedName("battery") val battery: String? = null,
    @SerializedName("nonce") val nonce: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(imei)
        writeString(signal)
        writeString(snr)
        writeString(voltage)
        writeString(battery)
        writeString(nonce)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HardwareStatus> = HardwareStatusCreator()
    }
}
