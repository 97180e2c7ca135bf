/*
 * Describes one location entry that Gson parses from JSON and Android passes through parcels. The
 * nested GPS and HardwareStatus values are written as their own Parcelables and the dates as
 * Serializable values. The entry also serves as a multi-type list item, and its item type depends
 * on whether its two timestamps match.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class LBSLocation(
    @SerializedName("person") val person: String? = null,
    @SerializedName("createdBy") val createdBy: String? = null,
    @SerializedName("owner") val owner: String? = null,
    @SerializedName("location") val location: GPS? = null,
    @SerializedName("locationtype") val locationType: String? = null,
    @SerializedName("createdAt") val createdAt: Date? = null,
    @SerializedName("updatedAt") val updatedAt: Date? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("hardwareStatus") val hardwareStatus: HardwareStatus? = null
) : Parcelable, MultiItemEntity {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and fields that were
     * written as null come back as null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable<GPS>(GPS::class.java.classLoader),
        source.readString(),
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readString(),
        source.readParcelable<HardwareStatus>(HardwareStatus::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(person)
        writeString(createdBy)
        writeString(owner)
        writeParcelable(location, 0)
        writeString(locationType)
        writeSerializable(createdAt)
        writeSerializable(updatedAt)
        writeString(id)
        writeParcelable(hardwareStatus, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LBSLocation> = LBSLocationCreator()
    }

    /**
     * Returns a copy with only the location replaced, while every other field keeps the same
     * object reference.
     */
    fun copyWithLocation(location: GPS?): LBSLocation {
        return copy(
            location = location
        )
    }

    val period: Period
        get() = when {
            // Date equality compares time values, so equal timestamps, or two null ones, give
            // PASS.
            createdAt == updatedAt -> Period.PASS
            else -> Period.REMAIN
        }

    /**
     * The item type is the enum ordinal, so PASS is 0 and REMAIN is 1, and reordering the enum
     * changes the item types.
     */
    override val itemType: Int
        get() = period.ordinal

    enum class Period {
        PASS,
        REMAIN
    }
}
