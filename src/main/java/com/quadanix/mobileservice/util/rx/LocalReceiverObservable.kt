/*
 * Observable of local broadcasts that match a filter. Each subscriber gets its own
 * BroadcastDisposable, registered with LocalBroadcastManager and unregistered when that subscriber
 * disposes.
 */
package com.quadanix.mobileservice.util.rx

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Observable
import io.reactivex.Observer

class LocalReceiverObservable private constructor(
    private val context: Context,
    private val filter: IntentFilter
) : Observable<Intent>() {

    companion object {
        @JvmStatic
        fun observeLocal(context: Context, filter: IntentFilter): Observable<Intent> {
            return create(context, filter)
        }

        fun create(context: Context, intentFilter: IntentFilter): Observable<Intent> {
            return LocalReceiverObservable(context, intentFilter)
        }
    }

    override fun subscribeActual(observer: Observer<in Intent>) {
        val receiver = BroadcastDisposable(context, observer, true)
        // onSubscribe runs before registering, so the check below sees a subscriber that disposes
        // right away.
        observer.onSubscribe(receiver)
        // Skipping registration here avoids leaving a receiver registered that nothing would ever
        // unregister.
        if (receiver.isDisposed) return
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

}
