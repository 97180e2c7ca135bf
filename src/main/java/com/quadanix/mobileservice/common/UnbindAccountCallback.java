/*
 * Receives the result of unbinding the push account in AccountManager.logout and only logs it at
 * debug level; a failure is not retried and changes no state.
 */
package com.quadanix.mobileservice.common;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

final class UnbindAccountCallback implements CommonCallback {

    @Override
    public void onFailed(String s, String s1) {
        Log.d("DataManager", "unbindAccount onFailed() called with: s = [" + s + "], s1 = [" + s1 + "]");
    }

    @Override
    public void onSuccess(String s) {
        Log.d("DataManager", "unbindAccount onSuccess() called with: s = [" + s + "]");
    }
}
