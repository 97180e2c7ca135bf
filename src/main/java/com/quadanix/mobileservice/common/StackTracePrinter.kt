/*
 * Prints a throwable's stack trace; it is used as an error callback.
 */
package com.quadanix.mobileservice.common

// 错误处理
object StackTracePrinter {
  fun printStackTrace(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
