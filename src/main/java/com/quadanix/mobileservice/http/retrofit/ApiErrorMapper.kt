/*
 * Maps a failed upstream into a final ApiResponse. The error body of an HttpException is parsed as
 * JSON into the error type bound by the owning transformer's subclass, and the resulting response
 * carries no data.
 */
package com.quadanix.mobileservice.http.retrofit

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.quadanix.mobileservice.json.GsonProvider

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType

import retrofit2.HttpException

internal class ApiErrorMapper<D, E>(private val owner: ApiResponseTransformer<D, E>) :
  Function<Throwable, ApiResponse<D, E>> {

  override fun apply(t: Throwable): ApiResponse<D, E> {
    // Any other throwable is rethrown, so only HTTP failures become responses.
    val exception = t as? HttpException ?: throw t

    val reader = exception.response()
      ?.errorBody()
      ?.charStream()
    // The error type is the second type argument bound by the concrete transformer subclass.
    val type = (owner::class.java.genericSuperclass as ParameterizedType)
      .getParameterUpperBound(1)
    val adapter: TypeAdapter<*> = GsonProvider.getGson().getAdapter(TypeToken.get(type))

    @Suppress("UNCHECKED_CAST")
    return ApiResponse(
      error = adapter.fromJson(reader) as? E?
      , exception = exception
    )
  }
}
