/*
 * Packages showError with a fixed message as an ObservableTransformer for compose;
 * showErrorTransformer returns it.
 */
package com.quadanix.mobileservice.http.retrofit

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class ErrorMessageTransformer<U> constructor(private val message: CharSequence?) :
  ObservableTransformer<U, U> {

    override fun apply(upstream: Observable<U>): ObservableSource<U> = upstream.showError(message)
}
