/*
 * Baidu location listener that forwards each non-null fix to an RxJava emitter and drops callbacks
 * once the subscriber has disposed.
 */
package com.quadanix.mobileservice.util.rx

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import io.reactivex.ObservableEmitter

class LocationEmitterListener(private val emitter: ObservableEmitter<BDLocation>) : BDAbstractLocationListener() {
    override fun onReceiveLocation(location: BDLocation?) {
        if (!emitter.isDisposed() && location != null) emitter.onNext(location)
    }
}
