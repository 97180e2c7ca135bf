/*
 * Holds either the parsed data of a call, or its parsed error together with the HttpException
 * behind it; hasData tells the two apart.
 */
package com.quadanix.mobileservice.http.retrofit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import retrofit2.HttpException

data class ApiResponse<out D, out E>(
  @SerializedName("data") @field:Expose val data: D? = null,
  @SerializedName("error") @field:Expose val error: E? = null,
  private val exception: HttpException? = null
) {

  fun hasData(): Boolean = data != null
}
