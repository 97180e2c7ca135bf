/*
 * Starts one Baidu LocationClient per subscriber and feeds its fixes to the emitter through
 * LocationEmitterListener.
 */
package com.quadanix.mobileservice.util.rx

import android.content.Context
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class LocationSource(private val context: Context,
                     private val option: LocationClientOption?) : ObservableOnSubscribe<BDLocation> {
    override fun subscribe(emitter: ObservableEmitter<BDLocation>) {
        val locationClient = LocationClient(context)
        locationClient.setLocOption(option)
        val listener = LocationEmitterListener(
            emitter
        )
        locationClient.registerLocationListener(listener)
        // The cancel action receives the client and listener and is set before start, so it is in
        // place before fixes can arrive and runs when the subscriber disposes.
        emitter.setCancellable(LocationCancelAction(locationClient, listener))
        locationClient.start()
    }
}
