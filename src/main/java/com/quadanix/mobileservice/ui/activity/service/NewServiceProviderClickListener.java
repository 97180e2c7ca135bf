/*
 * Listener that calls NewServiceActivity.onViewClicked with the tapped view. Repeated taps are
 * filtered out first by the debouncing base class this listener extends.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewServiceProviderClickListener extends DebouncingOnClickListener {
  final NewServiceActivity_ViewBinding binding;

  final NewServiceActivity target;

  NewServiceProviderClickListener(NewServiceActivity_ViewBinding binding,
      NewServiceActivity target) {
    super();

    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
