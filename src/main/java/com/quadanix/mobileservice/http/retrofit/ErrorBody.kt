/*
 * Carries the error fields parsed from a JSON error body under the keys err, code and error, and
 * can pass through a Parcel. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.quadanix.mobileservice.http.retrofit

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ErrorBody(
  @SerializedName("err") private val err: String? = null,
  @SerializedName("code") private val code: Int? = null,
  @SerializedName("error") private val error: String? = null
) :
  Parcelable {

  constructor(source: Parcel) : this(
    source.readString(),
    source.readValue(Int::class.java.classLoader) as Int?,
    source.readString()
  )

  fun getErr(): String? {
    return err;
  }

  fun getError(): String? {
    return error;
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(err)
    // writeValue keeps a null code distinguishable, which matches readValue in the Parcel
    // constructor.
    writeValue(code);
    writeString(error);
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorBody) return false

    if (err != other.err) return false
    if (code != other.code) return false
    if (error != other.error) return false

    return true
  }

  override fun hashCode(): Int {
    // Example: with err and error null and code 5, this gives 0, then 31*0+5=5, then 31*5+0=155.
    var result = err?.hashCode() ?: 0
    result = 31 * result + (code?.hashCode() ?: 0)
    result = 31 * result + (error?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ErrorBody(err=$err, code=$code, error=$error)"
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ErrorBody> = ErrorBodyCreator()
  }
}
