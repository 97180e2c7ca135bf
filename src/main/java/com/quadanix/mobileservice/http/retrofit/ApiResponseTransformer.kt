/*
 * Wraps each upstream item as an ApiResponse with data set, and replaces an upstream error with
 * the response built by ApiErrorMapper.
 */
package com.quadanix.mobileservice.http.retrofit

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

open class ApiResponseTransformer<U, L> : ObservableTransformer<U, @JvmSuppressWildcards ApiResponse<U, L>> {

  override fun apply(upstream: Observable<U>): ObservableSource<ApiResponse<U, L>> =
    upstream.map(Function<U, ApiResponse<U, L>> { ApiResponse(it) }).onErrorReturn(ApiErrorMapper(this))
}
