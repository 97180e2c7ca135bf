/*
 * Parcelable holder pairing a nullable Message with an Int named left so both can travel through a
 * Parcel.
 */
package com.quadanix.mobileservice.bean

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.model.Message

data class ReceiveMessage(var message: Message? = null, var left: Int = 0) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, message then int; changing one order without the
     * other corrupts both fields.
     */
    constructor(source: Parcel) : this(source.readParcelable<Message>(Message::class.java.classLoader),
            source.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(message, 0)
        dest.writeInt(left)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiveMessage> = object : Parcelable.Creator<ReceiveMessage> {
            override fun createFromParcel(source: Parcel): ReceiveMessage = ReceiveMessage(source)
            override fun newArray(size: Int): Array<ReceiveMessage?> = arrayOfNulls(size)
        }
    }
}
