/*
 * doClick discards the view it receives and calls RegistActivity's no-argument onClick. Whatever
 * view this listener is set on, the activity gets the same call and cannot tell the sources apart.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the protocol view to RegistActivity.onClick, with repeats debounced.
 */
class RegistProtocolClickListener extends DebouncingOnClickListener {
  private final RegistActivity_ViewBinding binding;

  private final RegistActivity activity;

  RegistProtocolClickListener(RegistActivity_ViewBinding binding, RegistActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
