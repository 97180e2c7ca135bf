/*
 * Receives the result of binding the push account in AccountManager.login and only logs it at
 * debug level; neither outcome changes any state or triggers a retry.
 */
package com.quadanix.mobileservice.common;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

final class BindAccountCallback implements CommonCallback {

    @Override
    public void onFailed(String s, String s1) {
        Log.d("DataManager", "bindAccount onFailed() called with: s = [" + s + "], s1 = [" + s1 + "]");
    }

    @Override
    public void onSuccess(String s) {
        Log.d("DataManager", "bindAccount onSuccess() called with: s = [" + s + "]");
    }
}
