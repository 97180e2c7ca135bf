/*
 * Calls fragment.refresh for every broadcast it gets and never reads the intent's action, so the
 * place where it is registered decides which broadcasts cause a reload.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 "action_refresh" 或网络变化时重新加载服务单列表
 */
final class ServiceorderRefreshReceiver extends BroadcastReceiver {
    final ServiceorderListFragment fragment;

    ServiceorderRefreshReceiver(ServiceorderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
