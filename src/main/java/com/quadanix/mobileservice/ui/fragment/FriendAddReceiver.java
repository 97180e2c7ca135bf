/*
 * Local broadcast receiver that reloads the owning FriendListFragment's contacts when an
 * "action_add_friend" intent arrives. The fragment registers it in initListener and unregisters it
 * in onDestroyView.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class FriendAddReceiver extends BroadcastReceiver {
  final FriendListFragment fragment;

  FriendAddReceiver(FriendListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // TextUtils.equals accepts a null action, which then does not match.
    if (TextUtils.equals(intent.getAction(), "action_add_friend")) {
      this.fragment.loadFriends();
    }
  }
}
