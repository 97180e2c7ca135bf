/*
 * Used as the flatMap step in LocationPollMapper, it hands a record to the poller's view model to
 * fetch its location, which may complete empty.
 */
package com.quadanix.mobileservice.sos.accept.ui

import com.quadanix.mobileservice.sos.data.SOSRecord
import com.quadanix.mobileservice.sos.data.SOSRecordLocation
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class RecordLocationMapper(private val poller: LocationPollMapper) :
    Function<SOSRecord, Maybe<SOSRecordLocation>> {
    override fun apply(it: SOSRecord): Maybe<SOSRecordLocation> = poller.viewModel.fetchLocation(it)
}
