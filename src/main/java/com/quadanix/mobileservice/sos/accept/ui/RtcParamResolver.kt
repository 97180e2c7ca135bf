/*
 * Makes sure a record carries RTC parameters before it reaches RecordConsumer.
 */
package com.quadanix.mobileservice.sos.accept.ui

import com.quadanix.mobileservice.sos.data.SOSRecord
import com.quadanix.mobileservice.sos.provider.SOSAcceptServices
import io.reactivex.Single
import io.reactivex.functions.Function

internal object RtcParamResolver :
    Function<SOSRecord, Single<SOSRecord>> {
    override fun apply(sosRecord: SOSRecord): Single<SOSRecord> {
        // A record that already has rtcParam passes through without a network call; otherwise the
        // accept service fetches the parameters by record id and RtcParamAttacher sets them on the
        // record.
        return if (sosRecord.rtcParam != null) {
            Single.just(sosRecord)
        } else {
            SOSAcceptServices.sosAcceptService.fetchRtcParam(sosRecord.id)
                .map(RtcParamAttacher(sosRecord))
        }
    }
}
