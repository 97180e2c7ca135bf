package com.quadanix.mobileservice.util.rx

import io.reactivex.Observable

/**
 * Same as compose(RxSchedulers.io_main()), shortened for call sites.
 */
inline fun <T> Observable<T>.io_main(): Observable<T> {
    return compose(RxSchedulers.io_main<T>())
}
