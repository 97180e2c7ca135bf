/*
 * Wraps an Observable with a loading dialog. On subscribe, ProgressDialogConsumer runs with this
 * transformer and can reach its dialog through getDialog. The dialog is dismissed on completion,
 * error or disposal.
 */
package com.quadanix.mobileservice.util.rx

import android.app.Dialog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class LoadingTransformer<U>(
    private val dialog: Dialog
) : ObservableTransformer<U, U> {
    override fun apply(upstream: Observable<U>): ObservableSource<U> {
        return upstream
            .doOnSubscribe(ProgressDialogConsumer<U>(this))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(dialog::dismiss)
    }

    companion object {
        @JvmStatic
        fun getDialog(transformer: LoadingTransformer<*>): Dialog = transformer.dialog
    }
}
