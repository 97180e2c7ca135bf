/*
 * Holds one SOS record that Gson maps from the annotated JSON keys and that Android passes between
 * components in a Parcel. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them, and CREATOR rebuilds records through that constructor.
 */
package com.quadanix.mobileservice.sos.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.quadanix.alirtc.data.RtcParam

import java.util.Date

@Keep
data class SOSRecord(
    @SerializedName("id")
    val id: String,
    @SerializedName("person")
    val person: String? = null,
    @SerializedName("location")
    val location: XXLocation? = null,
    @SerializedName("status")
    val status: Status? = null,
    @SerializedName("createdAt")
    val createdAt: Date? = null,
    @SerializedName("endDate")
    val endDate: Date? = null,
    @SerializedName("audio")
    val audio: String? = null,
    @SerializedName("rtcParam")
    var rtcParam: RtcParam? = null
) : Parcelable {
    /**
     * The id read throws if null was written there. Status comes back by ordinal, so 3 gives
     * closed, and it is null when writeToParcel wrote a null status.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readParcelable<XXLocation>(XXLocation::class.java.classLoader),
        source.readValue(Int::class.java.classLoader)?.let { Status.values()[it as Int] },
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readString(),
        source.readParcelable<RtcParam>(RtcParam::class.java.classLoader)
    )

    /**
     * Leaves person null and every other field at its default.
     */
    constructor(id: String) : this(id, null)

    @Keep
    enum class Status {
        open,
        connected,
        ongoing,
        closed,
        stopRecording
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(person)
        writeParcelable(location, 0)
        writeValue(status?.ordinal)
        writeSerializable(createdAt)
        writeSerializable(endDate)
        writeString(audio)
        writeParcelable(rtcParam, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SOSRecord> = SOSRecordCreator()
    }
}
