/*
 * Routes each debounced click to RegistActivity.regist, which performs every check before any
 * request is sent. The clicked view itself is not used.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegistSubmitListener extends DebouncingOnClickListener {
  private final RegistActivity_ViewBinding binding;

  private final RegistActivity activity;

  RegistSubmitListener(RegistActivity_ViewBinding binding, RegistActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.regist();
  }
}
