/*
 * Sets the fetched RTC parameters on the captured record and returns that same instance, which
 * apply mutates in place rather than copying.
 */
package com.quadanix.mobileservice.sos.accept.ui

import com.quadanix.alirtc.data.RtcParam
import com.quadanix.mobileservice.sos.data.SOSRecord
import io.reactivex.functions.Function

internal class RtcParamAttacher(private val record: SOSRecord) : Function<RtcParam, SOSRecord> {
    override fun apply(rtcParam: RtcParam): SOSRecord {
        return record.apply {
            this.rtcParam = rtcParam
        }
    }
}
