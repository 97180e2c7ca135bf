/*
 * io_main composes RxSchedulers.io_main onto an Observable, and ioMain and applySchedulers are
 * non-inline aliases of it.
 */
@file:JvmName("RxTransformersKt")

package com.quadanix.mobileservice.util.rx

import io.reactivex.Observable

inline fun <T> Observable<T>.io_main(): Observable<T> {
    return compose(RxSchedulers.io_main<T>())
}

fun <T> Observable<T>.ioMain(): Observable<T> = io_main()

fun <T> Observable<T>.applySchedulers(): Observable<T> = io_main()
