package com.quadanix.mobileservice.http.retrofit

import io.reactivex.s
import io.reactivex.x

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

fun <T> s<T>.apiResponse(): s<ApiResponse<T, ErrorBody>> = a(DefaultApiResponseTransformer<T>())

/**
 * Chains ErrorToastConsumer, SuccessPredicate, then DataExtractor. DataExtractor depends on
 * SuccessPredicate coming first.
 */
fun <T> s<T>.showError(message: CharSequence? = null) =
  apiResponse().a(ErrorToastConsumer(message))
    .a(SuccessPredicate())
    .d(DataExtractor<T, T>())

fun <T> passthrough() = showErrorTransformer<T>()

fun <T> showErrorTransformer(message: CharSequence? = null): x<T, T> {
  return ErrorMessageTransformer(message)
}

/**
 * A wildcard resolves to its first upper bound, so ? extends Foo gives Foo. An out-of-range index
 * throws.
 */
fun ParameterizedType.getParameterUpperBound(index: Int): Type {
  val actualTypeArguments = this.actualTypeArguments
  if (index < 0 || index >= actualTypeArguments.size) {
    throw IllegalArgumentException(
      "Index $index not in range [0," + actualTypeArguments.size + ") for " + this
    )
  } else {
    val paramType = actualTypeArguments[index]
    return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
  }
}
