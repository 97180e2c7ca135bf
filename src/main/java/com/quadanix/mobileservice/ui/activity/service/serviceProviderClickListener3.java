/*
 * Forwards each debounced click to NewServiceProviderActivity.onViewClicked with the clicked view.
 * serviceProviderClickListener1, 2 and 4 use that handler too.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class serviceProviderClickListener3 extends DebouncingOnClickListener {
  private final NewServiceProviderActivity_ViewBinding binding;

  private final NewServiceProviderActivity activity;

  serviceProviderClickListener3(NewServiceProviderActivity_ViewBinding binding, NewServiceProviderActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
