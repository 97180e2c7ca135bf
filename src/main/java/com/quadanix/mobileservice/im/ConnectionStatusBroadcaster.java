/*
 * Relays each Rong IM connection status change to the rest of the app as a local broadcast, with
 * the status enum attached as a serializable extra under "extra_status".
 */
package com.quadanix.mobileservice.im;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadanix.mobileservice.App;

import io.rong.imlib.RongIMClient;

public class ConnectionStatusBroadcaster implements RongIMClient.ConnectionStatusListener {
    @Override
    public void onChanged(ConnectionStatus status) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getInstance());

        Intent intent = new Intent("action_connection_status_changed");
        intent.putExtra("extra_status", status);

        lbm.sendBroadcast(intent);
    }
}
