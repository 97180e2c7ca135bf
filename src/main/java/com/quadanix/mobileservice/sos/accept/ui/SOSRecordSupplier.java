package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.data.SOSRecord;

import java.util.concurrent.Callable;

final class SOSRecordSupplier implements Callable {

    final LocationPollMapper model;

    SOSRecordSupplier(LocationPollMapper llLocationCallback) {
        model = llLocationCallback;
    }

    /**
     * Each call builds a new RecordCallable bound to this supplier.
     */
    @Override
    public final io.reactivex.m<SOSRecord> call() {
        return io.reactivex.m.b(new RecordCallable(this));
    }
}
