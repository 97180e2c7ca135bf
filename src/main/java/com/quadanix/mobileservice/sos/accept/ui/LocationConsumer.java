/*
 * Pushes each polled SOS location into the view model's location LiveData.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.data.SOSRecordLocation;

import io.reactivex.functions.Consumer;

final class LocationConsumer implements Consumer<SOSRecordLocation> {

    final SOSAcceptViewModel viewModel;

    LocationConsumer(SOSAcceptViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void accept(SOSRecordLocation sosRecordLocation) {
        // postValue lets this run off the main thread; LiveData delivers the value on the main
        // thread.
        SOSAcceptViewModel.getLocationLiveData(viewModel).postValue(sosRecordLocation);
    }
}
