/*
 * Shows a dialog while any Rx stream it is composed into is subscribed, and dismisses it when the
 * stream ends. Each of the five apply overloads adds the same two steps: doOnSubscribe queues
 * dialog.show(), and doFinally queues dialog.dismiss(), which runs once after completion, error or
 * disposal. Both go through one shared main-thread executor, so the dialog is touched only on the
 * main thread whatever thread subscribes, and because posts to one handler run in order, a dismiss
 * never runs before its show.
 */
package com.quadanix.tracks.location.support

import android.app.Dialog
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import org.reactivestreams.Publisher
import java.util.concurrent.Executor

class DialogDismissTransformer<U>(private val dialog: Dialog)
    : ObservableTransformer<U, U>, FlowableTransformer<U, U>, SingleTransformer<U, U>, MaybeTransformer<U, U>, CompletableTransformer {

    companion object {
        /**
         * Shared by all instances, so show and dismiss calls from every transformer land in one
         * ordered queue.
         */
        private val mainThreadExecutor: Executor = MainThreadExecutor()

        @JvmStatic
        fun getMainThreadExecutor(): Executor = mainThreadExecutor

        /**
         * Exposes the dialog a transformer was built with.
         */
        @JvmStatic
        fun getDialog(transformer: DialogDismissTransformer<*>): Dialog = transformer.dialog
    }

    override fun apply(upstream: Observable<U>): ObservableSource<U> = upstream
            .doOnSubscribe { mainThreadExecutor.execute { dialog.show() } }
            .doFinally { mainThreadExecutor.execute { dialog.dismiss() } }

    override fun apply(upstream: Flowable<U>): Publisher<U> = upstream
            .doOnSubscribe { mainThreadExecutor.execute { dialog.show() } }
            .doFinally { mainThreadExecutor.execute { dialog.dismiss() } }

    override fun apply(upstream: Single<U>): SingleSource<U> = upstream
            .doOnSubscribe { mainThreadExecutor.execute { dialog.show() } }
            .doFinally { mainThreadExecutor.execute { dialog.dismiss() } }

    override fun apply(upstream: Maybe<U>): MaybeSource<U> = upstream
            .doOnSubscribe { mainThreadExecutor.execute { dialog.show() } }
            .doFinally { mainThreadExecutor.execute { dialog.dismiss() } }

    override fun apply(upstream: Completable): CompletableSource = upstream
            .doOnSubscribe { mainThreadExecutor.execute { dialog.show() } }
            .doFinally { mainThreadExecutor.execute { dialog.dismiss() } }
}
