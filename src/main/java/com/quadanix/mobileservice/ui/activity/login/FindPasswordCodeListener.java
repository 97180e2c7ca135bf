/*
 * Passes each debounced click on to FindPasswordActivity.getCode. The clicked view is handed over
 * as a TextView.
 */
package com.quadanix.mobileservice.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class FindPasswordCodeListener extends DebouncingOnClickListener {
  private final FindPasswordActivity_ViewBinding binding;

  private final FindPasswordActivity activity;

  FindPasswordCodeListener(FindPasswordActivity_ViewBinding binding, FindPasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // If the clicked view is not a TextView, Utils.castParam throws with a message that names
    // doClick and getCode.
    activity.getCode(Utils.castParam(view, "doClick", 0, "getCode", 0, TextView.class));
  }
}
