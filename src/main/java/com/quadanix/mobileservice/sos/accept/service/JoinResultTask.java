/*
 * Runnable posted to the service handler that passes a join-channel result code to the SOS
 * callback as a call start.
 */
package com.quadanix.mobileservice.sos.accept.service;

final class JoinResultTask implements Runnable {

    final SOSService.SOSCallback listener;

    final SOSChannelListener source;

    final int resultCode;

    JoinResultTask(SOSService.SOSCallback callback, SOSChannelListener channelListener, int resultCode) {
        listener = callback;
        source = channelListener;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        listener.onCallStarted(resultCode);
    }
}
