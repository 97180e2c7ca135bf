/*
 * Reacts to the local connection-status broadcasts that MainActivity registers for. Only a
 * matching action that carries the kicked-offline-by-another-client status is acted on. Every
 * other status is ignored.
 */
package com.quadanix.mobileservice.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

class ConnectionStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ConnectionStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "action_connection_status_changed")) {
            // The status travels as a Serializable extra. A missing extra gives null, which fails
            // the comparison below, so nothing happens.
            RongIMClient.ConnectionStatusListener.ConnectionStatus status = (RongIMClient.ConnectionStatusListener.ConnectionStatus) intent.getSerializableExtra("extra_status");
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                // Hand the intent back to MainActivity, whose onNewIntent shows the logged-in-elsewhere dialog
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
