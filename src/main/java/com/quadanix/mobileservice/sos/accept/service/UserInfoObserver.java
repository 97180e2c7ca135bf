/*
 * When user info arrives while the view model reports none yet, starts the service's foreground
 * notification from the last intent, using the sender's name.
 */
package com.quadanix.mobileservice.sos.accept.service;

import androidx.lifecycle.Observer;

import com.quadanix.mobileservice.sos.data.UserInfo;

final class UserInfoObserver implements Observer<UserInfo> {

    final SOSService service;

    UserInfoObserver(SOSService service) {
        this.service = service;
    }
    @Override
    public final void onChanged(UserInfo userInfo) {
        if (!service.getViewModel().hasUserInfo())
        {
            // A null name becomes an empty string in the notification text.
            String name = userInfo.getName();
            service.startForegroundNotification(service.getLastIntent(), "SOS服务",
                    (name == null ? "" : name) + "正在发送SOS");
        }
    }
}
