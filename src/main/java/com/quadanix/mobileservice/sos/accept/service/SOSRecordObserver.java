/*
 * Watches the SOS record LiveData for SOSService. It stores each record on the service, releases
 * the service when the record is closed, and for an open record starts the ringtone when no call
 * is active, then starts location polling.
 */
package com.quadanix.mobileservice.sos.accept.service;

import androidx.lifecycle.Observer;

import com.alivc.rtc.AliRtcEngine;
import com.quadanix.mobileservice.sos.data.SOSRecord;

final class SOSRecordObserver implements Observer<SOSRecord> {

    final SOSService service;

    SOSRecordObserver(SOSService service) {
        this.service = service;
    }
    @Override
    public final void onChanged(SOSRecord sosRecord) {
        // Stored before the status check, so even closed records and records with a null status
        // are kept.
        service.setCurrentRecord(sosRecord);
        SOSRecord.Status status = sosRecord.getStatus();
        if (status != null) {
            switch (status) {
                case closed:
                    // A closed record releases the service, and nothing else runs.
                    SOSService.releaseService(service);
                    break;
                case open: {
                    AliRtcEngine aliRtcEngine = service.getRtcEngine();
                    // 未在通话中且铃声未响时开始响铃
                    if ((aliRtcEngine == null || !aliRtcEngine.isInCall())
                            && !service.getViewModel().isRingtonePlaying()) {
                        service.getViewModel().startRingtone();
                    }
                    // Polling starts on every open update, whether or not the ringtone was
                    // started.
                    service.getViewModel().startLocationPolling();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
