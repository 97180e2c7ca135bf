package com.quadanix.mobileservice.util.rx

import io.reactivex.ObservableTransformer

object RxTransformers {
    /**
     * The transformer a request gets unless it needs another: RxSchedulers.io_main().
     */
    @JvmStatic
    fun <T> applyDefault(): ObservableTransformer<T, T> = RxSchedulers.io_main()
}
