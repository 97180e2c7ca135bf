package com.quadanix.mobileservice.util.rx

import com.quadanix.mobileservice.common.IoMainTransformer
import io.reactivex.ObservableTransformer

object RxSchedulers {
    /**
     * Work on Schedulers.io(), results on the main thread.
     */
    @JvmStatic
    fun <T> io_main(): ObservableTransformer<T, T> = IoMainTransformer()
}
