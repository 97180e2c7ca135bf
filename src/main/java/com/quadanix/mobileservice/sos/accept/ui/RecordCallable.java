/*
 * Supplies the record held by the supplier's poller view model, reading it again on every call
 * instead of capturing it at construction.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.data.SOSRecord;

import java.util.concurrent.Callable;

final class RecordCallable implements Callable<SOSRecord> {
  final SOSRecordSupplier supplier;

  RecordCallable(SOSRecordSupplier supplier) {
    this.supplier = supplier;
  }

  @Override
  public final SOSRecord call() {
    return supplier.poller.getViewModel().getRecord();
  }
}
