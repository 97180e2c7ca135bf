/*
 * Debounced click listener that forwards every click to AddFriendActivity.onClick(), ignoring the
 * clicked view. The stored binding is never read by this class.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddFriendClickListener extends DebouncingOnClickListener {
  final AddFriendActivity_ViewBinding binding;
  final AddFriendActivity activity;

  AddFriendClickListener(AddFriendActivity_ViewBinding binding, AddFriendActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
