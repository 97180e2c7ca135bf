/*
 * Asks the service to refresh its record when the current record's person goes offline in the RTC
 * channel.
 */
package com.quadanix.mobileservice.sos.accept.service

import com.quadanix.alirtc.events.LoggingNotifyListener

class SOSRtcListener(private val service: SOSService) : LoggingNotifyListener() {
    override fun onRemoteUserOffLineNotify(uid: String?) {
        super.onRemoteUserOffLineNotify(uid)
        val currentRecord = service.currentRecord
        // Not while a request is already pending or after the engine was released.
        if (uid == currentRecord?.person && !service.viewModel.isRecordRequesting() && !service.released) {
            service.viewModel.requestRecord()
        }
    }

}
