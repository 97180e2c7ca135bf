package com.quadanix.mobileservice.common

import io.reactivex.A
import io.reactivex.D
import io.reactivex.E
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.g_2
import io.reactivex.l
import io.reactivex.q
import io.reactivex.schedulers.Schedulers

/**
 * 标准的转换transform 不需要输入参数
 *
 */
class IoMainTransformer<U> : ObservableTransformer<U, U>, l<U, U>, E<U, U>, q<U, U>,
    g_2 {


  override fun a(upstream: A<U>): D<U> {
    return upstream.b(Schedulers.b()).a(AndroidSchedulers.mainThread())
  }

  /**
   * Work runs on Schedulers.b() and results arrive on the main thread, so subscribers may update
   * views.
   */
  override fun apply(upstream: Observable<U>): ObservableSource<U> {
    return upstream.subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread())
  }


}
