// Stand-in for Alibaba Cloud push's PushServiceFactory (not served on Maven Central): gives the one
// CloudPushService. The push cloud is a remote service: registering gives this device an id, binding keeps
// the account name; both answer through the callback. While an account is bound, a background thread takes the
// pushes the API server stand-in (the address the system property "mobileservice.server" names) keeps for it
// (push/receive) and hands each to the app's MessageReceiver as the broadcast the manifest declares: a
// notification as ACTION_RECEIVE with title, summary and extras map, a pass-through message as ACTION_RECEIVE
// with a CPushMessage.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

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
        private static final long POLL_MILLIS = 200L;

        private final ScheduledExecutorService network = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "CloudPushService");
            thread.setDaemon(true);
            return thread;
        });
        private boolean polling;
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
            // The id is made here and the callback runs at once, on the caller's thread, without
            // reaching any push server; the Alibaba SDK answers only after its servers reply.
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
                if (!polling) {
                    polling = true;
                    network.execute(this::poll);
                }
            }
            // The account is kept only in this object and the callback runs at once, on the
            // caller's thread; the Alibaba SDK sends the binding to its servers and answers after
            // they reply.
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

        /** Takes the bound account's waiting pushes and delivers them, then again after a pause. */
        private void poll() {
            String bound;
            synchronized (this) {
                bound = account;
                if (bound == null) {
                    polling = false;
                    return;
                }
            }
            try {
                String server = System.getProperty("mobileservice.server", "https://server.example/");
                HttpURLConnection http = (HttpURLConnection) new URL(server + "push/receive").openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(("account=" + URLEncoder.encode(bound, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                if (http.getResponseCode() == 200) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = http.getInputStream()) {
                        in.transferTo(body);
                    }
                    JSONArray pushes = new JSONObject(body.toString("UTF-8")).optJSONArray("pushes");
                    for (int i = 0; pushes != null && i < pushes.length(); i++) {
                        Intent intent = toIntent(pushes.getJSONObject(i));
                        new Handler(Looper.getMainLooper()).post(() -> deliver(intent));
                    }
                }
                http.disconnect();
            } catch (Exception e) {
                // The push cloud is out of reach: try again after the pause.
            }
            network.schedule(this::poll, POLL_MILLIS, TimeUnit.MILLISECONDS);
        }

        private Intent toIntent(JSONObject push) {
            Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE);
            if ("message".equals(push.optString("kind"))) {
                intent.putExtra(MessageReceiver.EXTRA_MESSAGE, new CPushMessage(push.optString("id"),
                        push.optString("title"), push.optString("content"), null));
            } else {
                intent.putExtra(MessageReceiver.EXTRA_TITLE, push.optString("title"));
                intent.putExtra(MessageReceiver.EXTRA_SUMMARY, push.optString("summary"));
                JSONObject extras = push.optJSONObject("extraMap");
                intent.putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extras == null ? "" : extras.toString());
            }
            return intent;
        }

        private void deliver(Intent intent) {
            Context app;
            synchronized (this) {
                app = context;
            }
            if (app != null) {
                intent.setPackage(app.getPackageName());
                app.sendBroadcast(intent);
            }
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
