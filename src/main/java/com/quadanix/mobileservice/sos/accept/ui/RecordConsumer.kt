/*
 * Stores a fetched record on the view model and posts it with postValue, which works from
 * background threads.
 */
package com.quadanix.mobileservice.sos.accept.ui

import com.quadanix.mobileservice.sos.data.SOSRecord
import io.reactivex.functions.Consumer

internal class RecordConsumer(private val viewModel: SOSAcceptViewModel) :
    Consumer<SOSRecord> {
    override fun accept(record: SOSRecord) {
        viewModel.sosRecord = record
        viewModel.recordLiveData.postValue(record)
    }
}
