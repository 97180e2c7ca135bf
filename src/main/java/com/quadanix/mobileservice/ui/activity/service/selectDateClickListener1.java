/*
 * Forwards each debounced click to SelectDateActivity.onViewClicked and passes the clicked view
 * itself. selectDateClickListener2 calls that same handler.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class selectDateClickListener1 extends DebouncingOnClickListener {
  private final SelectDateActivity_ViewBinding binding;

  private final SelectDateActivity activity;

  selectDateClickListener1(SelectDateActivity_ViewBinding binding, SelectDateActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
