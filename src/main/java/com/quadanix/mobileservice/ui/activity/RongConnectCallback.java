/*
 * Connect callback that MainActivity passes to RongIMClient.connect. Success with the user id, an
 * error code, or an incorrect token are each only logged at debug level. The stored activity is
 * never used.
 */
package com.quadanix.mobileservice.ui.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final MainActivity activity;

    RongConnectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userId) {
        Log.d("LoginActivity", "--onSuccess---" + userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("LoginActivity", "--onError" + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        Log.d("LoginActivity", "--onTokenIncorrect");
    }
}
