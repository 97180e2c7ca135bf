package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.accept.service.SOSService;

class SOSStateListener implements SOSService.SOSCallback {
  final SOSActivity outer;

  SOSStateListener(SOSActivity activity) {
    this.outer = activity;
  }

  /**
   * Only stream type 0 changes the UI: a level change shows connected, a mute change shows idle.
   */
  @Override public void onLevelChanged(int streamType) {
    if (streamType == 0) {
      outer.showConnectedState();
    }
  }

  @Override public void onMuteChanged(int streamType) {
    if (streamType == 0) {
      outer.showIdleState();
    }
  }
}
