package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.accept.service.SOSService;

class SOSActivityCallback implements SOSService.SOSCallback {
  final SOSActivity activity;

  SOSActivityCallback(SOSActivity activity) {
    this.activity = activity;
  }

  /**
   * Only a result of 0 changes the UI: a started call shows connected, an ended call shows idle.
   */
  @Override public void onCallStarted(int resultCode) {
    if (resultCode == 0) {
      activity.showConnectedState();
    }
  }

  @Override public void onCallEnded(int resultCode) {
    if (resultCode == 0) {
      activity.showIdleState();
    }
  }
}
