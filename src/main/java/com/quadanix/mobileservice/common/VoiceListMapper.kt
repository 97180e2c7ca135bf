/*
 * Turns a Voice2Text list into a stream emitting each item in order; an empty list just completes.
 */
package com.quadanix.mobileservice.common

import com.quadanix.mobileservice.bean.Voice2Text
import io.reactivex.Observable
import io.reactivex.functions.Function

// 这里可以将一个list扩展为一个流
object VoiceListMapper :
  Function<List<Voice2Text>, Observable<Voice2Text>> {
  override fun apply(t: List<Voice2Text>): Observable<Voice2Text> {
    return Observable.fromIterable(t)
  }
}
