/*
 * Runs when a location stream is disposed: it first detaches the listener from the LocationClient
 * and then stops the client, which ends further location callbacks.
 */
package com.quadanix.mobileservice.util.rx;

import com.baidu.location.LocationClient;

import io.reactivex.functions.Cancellable;

final class LocationCancelAction implements Cancellable {
    final LocationClient locationClient;
    final LocationEmitterListener listener;

    LocationCancelAction(LocationClient locationClient, LocationEmitterListener listener) {
        this.locationClient = locationClient;
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        locationClient.unRegisterLocationListener(listener);
        locationClient.stop();
    }
}
