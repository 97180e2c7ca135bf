/*
 * Cancels SOS records on the server in the background, one stop per sosId, and stops the service
 * when none are pending. Each start command turns an id into a cancel request, stored in a map
 * keyed by that id. A failed request is retried only once the network is back, using a
 * connectivity stream that onCreate starts. Success sends a local SOS state broadcast, and the end
 * of the request removes the id from the map.
 */
package com.quadanix.mobileservice.sos.client.service

import android.content.Context
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.quadanix.mobileservice.extension.disposeSafely
import com.quadanix.mobileservice.service.base.BaseService
import com.quadanix.mobileservice.sos.provider.SOSAcceptServices
import com.quadanix.mobileservice.util.rx.connectivity
import com.quadanix.mobileservice.util.rx.sendLocalBroadcast
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.observables.ConnectableObservable
import java.util.HashMap

/**
 * 停止SOS service
 */
class CloseSOSService : BaseService() {

    /**
     * This is the connection of the replayed connectivity stream, kept so that onDestroy can stop
     * it.
     */
    private var connectivityDisposable: Disposable? = null
    /**
     * This is set in onCreate, which Android runs before onStartCommand. Through replay(1), each
     * retry gate that subscribes later still gets the latest connectivity intent.
     */
    private lateinit var connectivityChangeObservable: ConnectableObservable<Intent>
    // key: sosId
    private val disposableMap: HashMap<String, Disposable> = HashMap()

    companion object {
        @JvmStatic
        fun startService(context: Context, sosId: String) {
            val appContext: Context = context.applicationContext
            // The extra key must match the one onStartCommand reads, or the start is ignored.
            appContext.startService(Intent(appContext, CloseSOSService::class.java)
                    .putExtra("extra_sos_id", sosId))
        }

        // This returns the live map itself, so a caller that changes it changes which ids count as
        // pending.
        @JvmStatic
        fun getDisposableMap(service: CloseSOSService): HashMap<String, Disposable> = service.disposableMap
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("CloseSOSService", "onCreate() called()")
        connectivityChangeObservable = applicationContext.connectivity().replay(1)
        connectivityDisposable = connectivityChangeObservable.connect()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("CloseSOSService", "onDestroy() called()")
        connectivityDisposable.disposeSafely()
        // Disposed stops never reach their doAfterTerminate, so the map is cleared here by hand.
        disposableMap.values.forEach { it.disposeSafely() }
        disposableMap.clear()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val result = super.onStartCommand(intent, flags, startId)
        val sosId = intent?.getStringExtra("extra_sos_id")
        if (sosId != null) {
            // A second start for an id whose stop is still running does nothing.
            if (!disposableMap.containsKey(sosId)) {
                Log.d("CloseSOSService", "onStartCommand() called() sosId = [$sosId]")
                // AutoDispose also ends this subscription when the service's lifecycle scope ends.
                val disposable = stopSosRecord(sosId)
                        .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe()
                disposableMap[sosId] = disposable
            }
        }
        return result
    }

    private fun stopSosRecord(sosId: String): Completable {
        Log.d("CloseSOSService", "stopSosRecord() called sosId = [$sosId]")
        return SOSAcceptServices.sosAcceptService()
                .cancelSos(sosId)
                .doOnComplete {
                    Log.d("CloseSOSService", "stopSosRecord() called onComplete sosId = [$sosId]")
                    val appContext = applicationContext
                    // This sits before retryWhen, so it fires only when a cancelSos call itself
                    // completes.
                    val intent = Intent("com.quadanix.littleapple.action.SOS_STATE").putExtra("extra_sos_id", sosId)
                    appContext.sendLocalBroadcast(intent)
                }
                .retryWhen {
                    // Failures are counted before the gate, so at most five can ever reach it.
                    // Each failure triggers a resubscription only after a connectivity event has
                    // arrived while NetworkUtils reports a connection.
                    it.take(5)
                            .skipUntil(connectivityChangeObservable
                                    .filter { NetworkUtils.isConnected() }
                                    .toFlowable(BackpressureStrategy.BUFFER))
                }
                .doAfterTerminate {
                    // This frees the sosId, so a later start for the same id runs a new stop. The
                    // service stops once no stop is pending.
                    disposableMap.remove(sosId)
                    if (disposableMap.isEmpty()) stopSelf()
                }
    }
}
