package com.quadanix.mobileservice.sos.client.service;

import io.reactivex.functions.Action;

final class CloseSosAction implements Action {
  final CloseSOSService outer;

  final String recordId;

  CloseSosAction(CloseSOSService service, String recordId) {
    this.outer = service;
    this.recordId = recordId;
  }

  @Override
  public final void run() {
    // Drops this record's entry; the service stops only once no close remains pending.
    CloseSOSService.getDisposableMap(outer).remove(recordId);
    if (CloseSOSService.getDisposableMap(outer).size() == 0) {
      outer.stopSelf();
    }
  }
}
