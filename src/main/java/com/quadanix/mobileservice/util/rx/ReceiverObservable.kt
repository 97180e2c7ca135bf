/*
 * Observable of system broadcasts. Each subscriber gets a BroadcastDisposable, registered on the
 * context with an optional sender permission and delivery handler, and unregistered on dispose.
 */
package com.quadanix.mobileservice.util.rx

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import io.reactivex.Observable
import io.reactivex.Observer

/**
 * 系统广播监听
 */
class ReceiverObservable private constructor(
    private val context: Context,
    private val filter: IntentFilter,
    private val broadcastPermission: String?,
    private val handler: Handler?
) : Observable<Intent>() {

    companion object {
        @JvmStatic
        fun observe(context: Context, filter: IntentFilter): Observable<Intent> {
            return create(context, filter)
        }

        fun create(
            context: Context,
            intentFilter: IntentFilter,
            broadcastPermission: String? = null,
            handler: Handler? = null): Observable<Intent> {
            return ReceiverObservable(context, intentFilter, broadcastPermission, handler)
        }
    }

    override fun subscribeActual(observer: Observer<in Intent>) {
        val receiver = BroadcastDisposable(context, observer)
        // As in the local variant, onSubscribe runs before registration, so an immediate dispose
        // skips registering.
        observer.onSubscribe(receiver)
        if (receiver.isDisposed) return
        // Either value alone selects the four-argument form, with the other passed as null. A null
        // handler there means delivery on the main thread.
        if (broadcastPermission == null && handler == null) {
            context.registerReceiver(receiver, filter)
        } else {
            context.registerReceiver(receiver, filter, broadcastPermission, handler)
        }
    }

}
