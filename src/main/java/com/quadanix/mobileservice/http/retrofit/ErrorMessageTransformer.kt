package com.quadanix.mobileservice.http.retrofit

import io.reactivex.s
import io.reactivex.w
import io.reactivex.x

/**
 * Applies showError with the stored message to each upstream it wraps.
 */
internal class ErrorMessageTransformer<U> constructor(private val message: CharSequence?) :
  x<U, U> {

    override fun a(upstream: s<U>): w<U> = upstream.showError(message)
}
