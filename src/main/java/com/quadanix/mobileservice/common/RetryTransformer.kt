/*
 * Resubscribes upstream each time the predicate returns true for the attempt index and error;
 * otherwise the error goes downstream.
 */
package com.quadanix.mobileservice.common

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 按给定条件自动重试
 */
internal class RetryTransformer(private val predicate: (Int, Throwable) -> Boolean) :
  ObservableTransformer<Any, Any> {
  override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
    return upstream.retry(BiPredicateAdapter(predicate))
  }
}
