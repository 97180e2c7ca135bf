/*
 * Handles push notifications from the Rong IM SDK: an arriving notification is left unclaimed, and
 * a click opens this app.
 */
package com.quadanix.mobileservice.receiver;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongIMPushMessageReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Returns false, so the arrival is not reported as handled here.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Launches the app by its own package name; returning true marks the click as handled.
        com.blankj.utilcode.util.AppUtils.launchApp(context.getPackageName());
        return true;
    }
}
