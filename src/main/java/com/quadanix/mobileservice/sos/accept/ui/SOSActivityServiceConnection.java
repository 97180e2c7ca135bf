/*
 * Hands a bound SOSService binder to the activity and then starts its observers; disconnection
 * does nothing, so the activity keeps the last binder.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quadanix.mobileservice.sos.accept.service.SOSService;

class SOSActivityServiceConnection implements ServiceConnection {
  final SOSActivity activity;

  SOSActivityServiceConnection(SOSActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
    // Assigned before bindObservers so that call runs with this connection's binder; a binder of
    // another type makes the cast throw.
    activity.binder = (SOSService.SOSBinder) serviceBinder;
    activity.bindObservers();
  }
}
