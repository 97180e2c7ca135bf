/*
 * Wraps a Kotlin (Int, Throwable) lambda as an RxJava BiPredicate, passing both arguments straight
 * through.
 */
package com.quadanix.mobileservice.common

import io.reactivex.functions.BiPredicate

/**
 * kotlin 到 java 函数调用适配
 *
 */
internal class BiPredicateAdapter(private val predicate: (Int, Throwable) -> Boolean) :
  BiPredicate<Int, Throwable> {

  override fun test(t1: Int, t2: Throwable): Boolean {
    return predicate(t1, t2)
  }
}
