// Stand-in for Alibaba Cloud push's PushServiceFactory (not served on Maven Central): gives the one
// CloudPushService. The push cloud is a remote service: registering gives this device an id, binding keeps
// the account name; both answer through the callback.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final LocalCloudPushService SERVICE = new LocalCloudPushService();

    public static void init(Context context) {
        SERVICE.init(context.getApplicationContext());
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class LocalCloudPushService implements CloudPushService {
        private Context context;
        private String deviceId;
        private String account;

        synchronized void init(Context context) {
            this.context = context;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            synchronized (this) {
                if (this.context == null) {
                    fail(callback, "not_initialized", "PushServiceFactory.init was not called");
                    return;
                }
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                }
            }
            succeed(callback, deviceId);
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            synchronized (this) {
                if (deviceId == null) {
                    fail(callback, "not_registered", "the device is not registered");
                    return;
                }
                if (account == null || account.isEmpty()) {
                    fail(callback, "invalid_account", "the account is empty");
                    return;
                }
                this.account = account;
            }
            succeed(callback, account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String unbound;
            synchronized (this) {
                unbound = account;
                account = null;
            }
            succeed(callback, unbound);
        }

        private static void succeed(CommonCallback callback, String response) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }

        private static void fail(CommonCallback callback, String code, String message) {
            if (callback != null) {
                callback.onFailed(code, message);
            }
        }
    }
}
