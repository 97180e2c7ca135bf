/*
 * Holds a list of track results and a total count, which Gson fills from JSON and Android passes
 * between components as a Parcelable. Each Result is a list item. It can be parcelled on its own
 * or as part of the typed list that the outer class writes. Its item type comes from its start and
 * end times.
 */
package com.quadanix.tracks.location.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class LocationTrack(
    @SerializedName("result") val result: List<Result> = emptyList(),
    @SerializedName("total") val total: Int = 0
) : Parcelable {
    /**
     * createTypedArrayList rebuilds the list that writeTypedList wrote, and the non-null assertion
     * throws if that call returns null.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(Result.CREATOR)!!,
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(result)
        writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationTrack> = LocationTrackCreator()
    }

    data class Result(
        @SerializedName("address") val address: String? = null,
        @SerializedName("duration") val duration: Long? = null,
        @SerializedName("endTime") val endTime: Date? = null,
        @SerializedName("startTime") val startTime: Date? = null,
        @SerializedName("time") val time: Date? = null,
        @SerializedName("location") val location: GPS? = null,
    ) : Parcelable, MultiItemEntity {

        /**
         * REMAIN (ordinal 1) only when both the start and end times are set; if either is missing,
         * the result is PASS (0).
         */
        val period: LBSLocation.Period
            get() = when {
                startTime != null && endTime != null -> LBSLocation.Period.REMAIN
                else -> LBSLocation.Period.PASS
            }

        /**
         * Data class equality compares all fields, so any Result whose fields are all null yields
         * -1, not only the EMPTY instance.
         */
        override val itemType: Int
            get() = if (this == EMPTY) -1 else period.ordinal

        /**
         * Reads the fields in the same order writeToParcel writes them. duration goes through
         * readValue, so a null Long comes back as null.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readSerializable() as Date?,
            source.readSerializable() as Date?,
            source.readSerializable() as Date?,
            source.readParcelable<GPS>(GPS::class.java.classLoader)
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(address)
            writeValue(duration)
            writeSerializable(endTime)
            writeSerializable(startTime)
            writeSerializable(time)
            writeParcelable(location, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = LocationTrackResultCreator()

            @JvmField
            val EMPTY = Result()
        }
    }
}
