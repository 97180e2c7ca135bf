/*
 * Logs the outcome of the cloud push registration started in App.initPush under the "App" tag: a
 * fixed message on success, and the error code and message on failure.
 */
package com.quadanix.mobileservice;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

class PushInitCallback implements CommonCallback {

    private static final String TAG = "App";

    final App app;

    PushInitCallback(App app) {
        this.app = app;
    }

    @Override
    public void onSuccess(String response) {
        Log.d(TAG, "init cloudchannel success");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
