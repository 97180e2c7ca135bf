/*
 * Holds one location entry tied to a record and an owner, with its timestamps kept as plain
 * strings. Gson maps it from the annotated keys, and Android sends it between components in a
 * Parcel. The Parcel constructor reads seven values in the order writeToParcel writes them, and
 * the nested XXLocation is one of them.
 */
package com.quadanix.mobileservice.sos.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SOSRecordLocation(
    @SerializedName("id")
    val id: String,
    @SerializedName("location")
    val location: XXLocation? = null,
    @SerializedName("owner")
    val owner: String? = null,
    @SerializedName("record")
    val record: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("createdBy")
    val createdBy: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
) : Parcelable {
    /**
     * Throws on a null id, and the location is rebuilt through XXLocation's CREATOR.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readParcelable<XXLocation>(XXLocation::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    /**
     * Sets only the id, and all other fields stay null.
     */
    constructor(id: String) : this(id, null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeParcelable(location, 0)
        writeString(owner)
        writeString(record)
        writeString(createdAt)
        writeString(createdBy)
        writeString(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SOSRecordLocation> = SOSRecordLocationCreator()
    }
}
