/*
 * Turns a view click into a parameterless register call on the login activity, using the
 * references fixed when the listener is constructed.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to LoginActivity.register. The clicked view is ignored.
 */
class RegisterClickListener extends DebouncingOnClickListener {
  private final LoginActivity_ViewBinding binding;

  private final LoginActivity activity;

  RegisterClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called on the UI thread, so register may update views directly.
    activity.register();
  }
}
