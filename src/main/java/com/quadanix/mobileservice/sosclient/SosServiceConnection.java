/*
 * Hands the SOS service's local binder to the fragment when a bind completes. The fragment binds
 * in startSos and unbinds in stopSos and onDestroy, so a dropped connection changes nothing here.
 */
package com.quadanix.mobileservice.sosclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quadanix.mobileservice.sos.client.service.SOSService;

class SosServiceConnection implements ServiceConnection {
    final SosClientFragment fragment;

    SosServiceConnection(SosClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.fragment.sosBinder = (SOSService.LocalBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
