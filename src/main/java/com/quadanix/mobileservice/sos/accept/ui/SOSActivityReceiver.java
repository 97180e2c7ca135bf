package com.quadanix.mobileservice.sos.accept.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast this receives, whatever its intent, makes the activity re-read its address.
 */
class SOSActivityReceiver extends BroadcastReceiver {
  final SOSActivity outer;

  SOSActivityReceiver(SOSActivity activity) {
    this.outer = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    outer.refreshAddress();
  }
}
