package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.accept.service.SOSService;

class SOSActivityCloseCallback implements SOSService.SOSCallback {
  final SOSActivity outer;

  SOSActivityCloseCallback(SOSActivity activity) {
    this.outer = activity;
  }

  /**
   * Only a result of 0 changes the UI: a started call shows connected, an ended call shows idle.
   */
  @Override public void onCallStarted(int streamType) {
    if (streamType == 0) {
      outer.showConnectedState();
    }
  }

  @Override public void onCallEnded(int streamType) {
    if (streamType == 0) {
      outer.showIdleState();
    }
  }
}
