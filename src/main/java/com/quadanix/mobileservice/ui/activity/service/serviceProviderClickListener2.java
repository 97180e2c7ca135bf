/*
 * Sends each debounced click to NewServiceProviderActivity.onViewClicked and passes the clicked
 * view. serviceProviderClickListener1, 3 and 4 share that handler.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class serviceProviderClickListener2 extends DebouncingOnClickListener {
  private final NewServiceProviderActivity_ViewBinding binding;

  private final NewServiceProviderActivity activity;

  serviceProviderClickListener2(NewServiceProviderActivity_ViewBinding binding, NewServiceProviderActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
