/*
 * Reuses one Toast for every message. The first call creates it, and later calls change its text
 * and show it again, so a new message replaces the current one instead of queuing behind it.
 */
package com.quadanix.mobileservice.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quadanix.mobileservice.App;

public class ToastUtil {
    private static Toast toast;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示Toast
     *
     * @param message 需要显示的信息
     */
    public static void showToast(final String message) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT);
        }

        toast.setText(message);
        toast.show();
    }
}
