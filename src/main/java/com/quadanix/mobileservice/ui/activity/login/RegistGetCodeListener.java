/*
 * Forwards each debounced click to RegistActivity.getCode. The clicked view is cast to a TextView
 * so the countdown can be attached to that same button.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class RegistGetCodeListener extends DebouncingOnClickListener {
  private final RegistActivity_ViewBinding binding;

  private final RegistActivity activity;

  RegistGetCodeListener(RegistActivity_ViewBinding binding, RegistActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Utils.castParam throws, naming doClick and getCode, if the view is not a TextView.
    activity.getCode(Utils.castParam(view, "doClick", 0, "getCode", 0, TextView.class));
  }
}
