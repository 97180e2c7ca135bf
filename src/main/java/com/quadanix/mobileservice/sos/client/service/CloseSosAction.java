/*
 * Runs when closing one record finishes: it drops that record's entry from the service's
 * disposable map and stops the service once no close is still pending.
 */
package com.quadanix.mobileservice.sos.client.service;

import io.reactivex.functions.Action;

final class CloseSosAction implements Action {
  final CloseSOSService service;

  final String recordId;

  CloseSosAction(CloseSOSService service, String recordId) {
    this.service = service;
    this.recordId = recordId;
  }

  @Override
  public final void run() {
    CloseSOSService.getDisposableMap(service).remove(recordId);
    if (CloseSOSService.getDisposableMap(service).size() == 0) {
      service.stopSelf();
    }
  }
}
