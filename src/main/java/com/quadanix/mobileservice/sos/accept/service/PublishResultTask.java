/*
 * Runnable posted to the service handler that passes a publish result code to the SOS callback as
 * a call start.
 */
package com.quadanix.mobileservice.sos.accept.service;

final class PublishResultTask implements Runnable {

    final SOSService.SOSCallback listener;

    final SOSChannelListener source;

    final int resultCode;

    PublishResultTask(SOSService.SOSCallback callback, SOSChannelListener channelListener, int resultCode) {
        listener = callback;
        source = channelListener;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        listener.onCallStarted(resultCode);
    }
}
