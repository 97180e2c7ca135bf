/*
 * Passes only responses whose data is non-null, so failed calls are dropped.
 */
package com.quadanix.mobileservice.http.retrofit

import io.reactivex.functions.Predicate

internal class SuccessPredicate<T> : Predicate<ApiResponse<T, ErrorBody>> {

  override fun test(t: ApiResponse<T, ErrorBody>) = t.hasData()
}
