/*
 * Asks the activity to refresh its address on every broadcast it receives; the intent's action and
 * extras are never inspected.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SOSActivityReceiver extends BroadcastReceiver {
  final SOSActivity activity;

  SOSActivityReceiver(SOSActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.refreshAddress();
  }
}
