/*
 * Maps each polling tick to a deferred record lookup and then a location fetch through the view
 * model; the tick count itself is ignored.
 */
package com.quadanix.mobileservice.sos.accept.ui

import com.quadanix.mobileservice.sos.data.SOSRecordLocation
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class LocationPollMapper(val viewModel: SOSAcceptViewModel) :
    Function<Long, Maybe<SOSRecordLocation>> {
    override fun apply(it: Long): Maybe<SOSRecordLocation> =
        Maybe.defer(SOSRecordSupplier(this))
            .flatMap(RecordLocationMapper(this))
}
