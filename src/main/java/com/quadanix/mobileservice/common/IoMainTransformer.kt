/*
 * Gives every RxJava stream type the same threading: one instance implements all five transformer
 * interfaces, so it can be passed to compose on Observable, Flowable, Single, Maybe or Completable
 * alike. Each apply subscribes upstream on Schedulers.io() and moves emissions, errors and
 * completion to the Android main thread with observeOn. It keeps no state, so one instance can be
 * reused across streams.
 */
package com.quadanix.mobileservice.common

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * 标准的转换transform 不需要输入参数
 *
 */
class IoMainTransformer<U> : ObservableTransformer<U, U>, FlowableTransformer<U, U>, SingleTransformer<U, U>, MaybeTransformer<U, U>,
    CompletableTransformer {


  override fun apply(upstream: Single<U>): SingleSource<U> {
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun apply(upstream: Flowable<U>): Publisher<U> {
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun apply(upstream: Maybe<U>): MaybeSource<U> {
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Completable carries no items, so the type parameter U plays no part here.
   */
  override fun apply(upstream: Completable): CompletableSource {
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Work runs on Schedulers.io() and results arrive on the main thread, so subscribers may update
   * views.
   */
  override fun apply(upstream: Observable<U>): ObservableSource<U> {
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }


}
