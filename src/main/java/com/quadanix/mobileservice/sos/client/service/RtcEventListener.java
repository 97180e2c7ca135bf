/*
 * Reacts to the RTC engine's join and leave results for SOSService. A failed join releases the
 * engine and, given a personId and a record, joins again through retryJoinRtcChannel. A successful
 * join resets the attempt counter, and a leave releases the engine.
 */
package com.quadanix.mobileservice.sos.client.service;

import android.text.TextUtils;

import com.quadanix.alirtc.events.LoggingEngineEventListener;

class RtcEventListener extends LoggingEngineEventListener {
    final SOSService service;

    RtcEventListener(SOSService service) {
        this.service = service;
    }

    @Override
    public void onJoinChannelResult(int result) {
        super.onJoinChannelResult(result);
        if (result != 0) {
            // failed, release
            service.releaseRtcEngine();

            if (service.joinAttempts > 3
                    || TextUtils.isEmpty(service.personId)
                    || service.currentRecord == null) {
                return;
            }
            SOSService.retryJoinRtcChannel(service, service.personId, service.currentRecord);
        } else {
            service.joinAttempts = 0;
        }
    }

    @Override
    public void onLeaveChannelResult(int result) {
        super.onLeaveChannelResult(result);
        // Posted rather than run inline, so the engine is destroyed outside its own callback, on
        // the service handler's thread.
        service.handler.post(() -> service.releaseRtcEngine());
    }
}
