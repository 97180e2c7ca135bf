/*
 * Unwraps each response to its data; showError runs it after dropping responses without data.
 */
package com.quadanix.mobileservice.http.retrofit

import io.reactivex.functions.Function

internal class DataExtractor<T, R> : Function<ApiResponse<T, ErrorBody>, T> {

  @Suppress("UNCHECKED_CAST")
  override fun apply(t: ApiResponse<T, ErrorBody>) = t.data as T
}
