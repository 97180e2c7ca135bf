/*
 * Keeps the fragment only for its TAG. Success logs the message id at debug level and failure logs
 * the error code at error level; nothing is retried or shown to the user.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * 服务单创建消息的发送结果，只记录日志
 */
final class SendImMessageCallback extends RongIMClient.SendMessageCallback {
    final ServiceNotificationFragment fragment;

    SendImMessageCallback(ServiceNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer messageId) {
        Log.d(fragment.TAG, "service order message sent: " + messageId);
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        Log.e(fragment.TAG, "service order message failed: " + errorCode);
    }
}
