/*
 * Sends each debounced click to FindPasswordActivity.submit and ignores which view fired it.
 * DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindPasswordSubmitListener extends DebouncingOnClickListener {
  private final FindPasswordActivity_ViewBinding binding;

  private final FindPasswordActivity activity;

  FindPasswordSubmitListener(FindPasswordActivity_ViewBinding binding, FindPasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.submit();
  }
}
