/*
 * Carries a file-upload response between Android components by writing it into a Parcel and
 * rebuilding it from one. The outer object writes its TextParams as a nested parcelable and its
 * Files list as a typed list. Its Parcel constructor reads them back in that same order. Each
 * constructor's read sequence must mirror the matching writeToParcel, or later fields are read
 * from the wrong bytes. Each nested type has a CREATOR that the outer constructor and the platform
 * use to rebuild instances.
 */
package com.quadanix.mobileservice.http.rsp

import android.os.Parcel
import android.os.Parcelable

data class XXRspFileUpload(
        var textParams: TextParams? = null,
        var files: List<Files>? = null
): Parcelable {
        /**
         * Reads the nested TextParams first, using its class loader, and then rebuilds the list
         * one element at a time through Files.CREATOR, matching the write order below.
         */
        constructor(source: Parcel): this(
                source.readParcelable<TextParams>(TextParams::class.java.classLoader),
                source.createTypedArrayList(Files.CREATOR)
)

        override fun describeContents() = 0

        /**
         * with(dest) makes the Parcel the receiver, so each bare write call goes to dest.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                // The zero flags value is passed to the nested object instead of forwarding the
                // flags argument.
                writeParcelable(textParams, 0)
                writeTypedList(files)
        }

        /**
         * TextParams has no fields, so its parcel form carries no payload of its own, and its
         * Parcel constructor reads nothing.
         */
        class TextParams(): Parcelable {
                constructor(source: Parcel): this()

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }

                companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TextParams> = object: Parcelable.Creator<TextParams> {
                                override fun createFromParcel(source: Parcel): TextParams = TextParams(source)
                                override fun newArray(size: Int): Array<TextParams?> = arrayOfNulls(size)
                        }
                }
        }

        data class Files(
                var fd: String? = null,
                var size: Int? = null,
                var type: String? = null,
                var filename: String? = null,
                var status: String? = null,
                var field: String? = null
        ): Parcelable {
                /**
                 * Field order here must match writeToParcel exactly: fd, size, type, filename,
                 * status, field.
                 */
                constructor(source: Parcel): this(
                        source.readString(),
                        source.readValue(Int::class.java.classLoader) as Int?,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
)

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                        writeString(fd)
                        // writeValue is used instead of writeInt so that a null size survives the
                        // round trip. The constructor's readValue cast to Int? depends on this.
                        writeValue(size)
                        writeString(type)
                        writeString(filename)
                        writeString(status)
                        writeString(field)
                }

                companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<Files> = object: Parcelable.Creator<Files> {
                                override fun createFromParcel(source: Parcel): Files {
                                        return Files(source)
                                }
                                // Returns an array of nulls of the requested size, which the
                                // platform fills when it unparcels arrays of Files.
                                override fun newArray(size: Int): Array<Files?> {
                                        return arrayOfNulls(size)
                                }
                        }
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<XXRspFileUpload> = object: Parcelable.Creator<XXRspFileUpload> {
                        override fun createFromParcel(source: Parcel): XXRspFileUpload = XXRspFileUpload(source)
                        override fun newArray(size: Int): Array<XXRspFileUpload?> = arrayOfNulls(size)
                }
        }
}
