/*
 * Turns a view click into a parameterless call on the login activity; the debouncing base class
 * calls doClick only for the clicks it lets through.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to LoginActivity.findPassword, without passing the view.
 */
class FindPasswordClickListener extends DebouncingOnClickListener {
  private final LoginActivity_ViewBinding binding;

  private final LoginActivity activity;

  FindPasswordClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Click callbacks run on the UI thread.
    activity.findPassword();
  }
}
