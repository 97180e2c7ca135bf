/*
 * Callable that defers work: each call wraps a new RecordCallable over this supplier in
 * Maybe.fromCallable, so nothing runs until the Maybe is subscribed.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.data.SOSRecord;

import java.util.concurrent.Callable;

final class SOSRecordSupplier implements Callable<io.reactivex.Maybe<SOSRecord>> {

    final LocationPollMapper poller;

    SOSRecordSupplier(LocationPollMapper poller) {
        this.poller = poller;
    }

    @Override
    public final io.reactivex.Maybe<SOSRecord> call() {
        return io.reactivex.Maybe.fromCallable(new RecordCallable(this));
    }
}
