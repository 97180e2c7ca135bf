/*
 * Bridges a BroadcastReceiver to an RxJava Observer. Each received Intent goes to onNext until
 * dispose runs, and dispose unregisters through either the context or LocalBroadcastManager, as
 * the local flag selects.
 */
package com.quadanix.mobileservice.util.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

internal class BroadcastDisposable(private val context: Context,
                          private val observer: Observer<in Intent>,
                          private val local: Boolean = false) : BroadcastReceiver(), Disposable {

    private val disposed = AtomicBoolean(false)

    override fun onReceive(context: Context, intent: Intent) {
        // Drops intents that arrive after dispose but before unregistering has taken effect.
        if (!isDisposed) observer.onNext(intent)
    }

    override fun isDisposed(): Boolean = disposed.get()

    private fun unregister() {
        if (local) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        } else {
            context.unregisterReceiver(this)
        }
    }

    override fun dispose() {
        // compareAndSet lets only the first dispose call unregister, even when several threads
        // call it.
        if (disposed.compareAndSet(false, true)) {
            // Swallowed because Context.unregisterReceiver throws if the receiver was never
            // registered, as when a subscriber disposes inside onSubscribe.
            try { unregister() } catch (ignored: Exception) { }
        }
    }

}
