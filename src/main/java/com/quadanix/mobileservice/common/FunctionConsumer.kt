/*
 * Wraps a Kotlin Throwable lambda as an RxJava error Consumer.
 */
package com.quadanix.mobileservice.common

import io.reactivex.functions.Consumer

class FunctionConsumer(private val action: (Throwable) -> Unit) : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    action(t)
  }
}
