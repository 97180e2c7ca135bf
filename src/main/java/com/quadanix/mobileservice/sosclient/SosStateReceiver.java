/*
 * Maps local SOS broadcasts onto the fragment. A CLOSE_SOS action stops it, and a SOS_STATE action
 * starts or stops it according to the "extra_sos_state" value. Each stop passes false, so the
 * fragment does not send a close broadcast of its own in reply.
 */
package com.quadanix.mobileservice.sosclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class SosStateReceiver extends BroadcastReceiver {
    final SosClientFragment fragment;

    SosStateReceiver(SosClientFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("SOSClientFragment", "onReceive: action -> " + action);
        if (TextUtils.equals(action, "com.quadanix.littleapple.action.CLOSE_SOS")) {
            this.fragment.stopSos(false);
        } else if (TextUtils.equals(action, "com.quadanix.littleapple.action.SOS_STATE")) {
            // A missing extra reads as -1, and like every value other than 0 and 4 it is ignored.
            int state = intent.getIntExtra("extra_sos_state", -1);
            switch (state) {
                case 0:
                    this.fragment.startSos();
                    break;
                case 4:
                    this.fragment.stopSos(false);
                    break;
            }
        }
    }
}
