/*
 * Holds RTC authorization data that Gson fills through the SerializedName keys, and lets it travel
 * between Android components as a Parcelable. Parcel reads are positional, so writeToParcel and
 * the Parcel constructor must keep the same field order. The CREATOR companions hand off to the
 * separate creator classes, which call these Parcel constructors. The nested Turn is written as
 * its own Parcelable.
 */
package com.quadanix.alirtc.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * RTC 授权信息。
 */
@Keep
data class RtcParam(
    @SerializedName("appid") val appid: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("gslb") val gslb: List<String>?,
    @SerializedName("key") val key: String?,
    @SerializedName("nonce") val nonce: String?,
    @SerializedName("recoverd") val recoverd: Boolean?,
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("token") val token: String?,
    @SerializedName("turn") val turn: Turn?,
    @SerializedName("userid") val userId: String?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(appid)
        writeString(channel)
        writeStringList(gslb)
        writeString(key)
        writeString(nonce)
        // writeValue tags the type, so a null Boolean or Long reads back as null rather than a
        // default primitive.
        writeValue(recoverd)
        writeValue(timestamp)
        writeString(token)
        // A null turn is written as a null parcelable and readParcelable returns null for it.
        writeParcelable(turn, 0)
        writeString(userId)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RtcParam> = RtcParamCreator()
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field means changing
     * both places.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.createStringArrayList(),
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readParcelable<Turn?>(Turn::class.java.classLoader),
        source.readString()
    )

    @Keep
    data class Turn(
        @SerializedName("password") val password: String?,
        @SerializedName("username") val username: String?,
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(password)
            writeString(username)
            Unit
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Turn> = TurnCreator()
        }

        constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
        )
    }
}
