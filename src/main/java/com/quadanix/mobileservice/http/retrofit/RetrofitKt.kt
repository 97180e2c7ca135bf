/*
 * Java-facing entry points that wrap items into ApiResponse values, show errors and keep only the
 * data of successful responses, plus a reflective type-argument reader.
 */
@file:JvmName("RetrofitKt")

package com.quadanix.mobileservice.http.retrofit

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

fun <T> Observable<T>.apiResponse(): Observable<ApiResponse<T, ErrorBody>> = compose(DefaultApiResponseTransformer<T>())

@JvmOverloads fun <T> Observable<T>.showError(message: CharSequence? = null) =
  apiResponse().doOnNext(ErrorToastConsumer(message))
    .filter(SuccessPredicate())
    .map(DataExtractor<T, T>())

fun <T> defaultShowErrorTransformer() = showErrorTransformer<T>()

@JvmOverloads fun <T> showErrorTransformer(message: CharSequence? = null): ObservableTransformer<T, T> {
  return ErrorMessageTransformer(message)
}

fun ParameterizedType.getParameterUpperBound(index: Int): Type {
  val actualTypeArguments = this.actualTypeArguments
  if (index < 0 || index >= actualTypeArguments.size) {
    throw IllegalArgumentException(
      "Index $index not in range [0," + actualTypeArguments.size + ") for " + this
    )
  } else {
    val paramType = actualTypeArguments[index]
    // Example: for "? extends ErrorBody" this returns ErrorBody, and a plain type argument is
    // returned as is.
    return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
  }
}
