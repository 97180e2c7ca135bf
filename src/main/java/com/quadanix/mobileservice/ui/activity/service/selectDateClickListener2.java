/*
 * Forwards each debounced click to SelectDateActivity.onViewClicked with the clicked view, the
 * same handler selectDateClickListener1 calls.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class selectDateClickListener2 extends DebouncingOnClickListener {
  private final SelectDateActivity_ViewBinding binding;

  private final SelectDateActivity activity;

  selectDateClickListener2(SelectDateActivity_ViewBinding binding, SelectDateActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
