/*
 * Runnable posted to the service handler that passes a leave-channel result code to the SOS
 * callback as a call end.
 */
package com.quadanix.mobileservice.sos.accept.service;

final class LeaveResultTask implements Runnable {

    final SOSService.SOSCallback listener;

    final SOSChannelListener source;

    final int resultCode;

    LeaveResultTask(SOSService.SOSCallback callback, SOSChannelListener channelListener, int resultCode) {
        listener = callback;
        source = channelListener;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        listener.onCallEnded(resultCode);
    }
}
