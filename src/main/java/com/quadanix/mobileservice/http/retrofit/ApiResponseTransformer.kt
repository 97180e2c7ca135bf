package com.quadanix.mobileservice.http.retrofit

import io.reactivex.functions.Function
import io.reactivex.s
import io.reactivex.w
import io.reactivex.x

/**
 * Open so subclasses can bind U and L, which ApiErrorMapper reads by reflection.
 */
open class ApiResponseTransformer<U, L> : x<U, ApiResponse<U, L>> {

  override fun a(upstream: s<U>): w<ApiResponse<U, L>> =
    upstream.d(Function<U, ApiResponse<U, L>> { ApiResponse(it) }).e(ApiErrorMapper(this))
}
