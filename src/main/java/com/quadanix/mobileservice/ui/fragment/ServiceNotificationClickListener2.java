/*
 * Hands debounced taps to ServiceNotificationFragment.onViewClicked together with the tapped view.
 * The base class has already dropped repeat taps that arrive too quickly.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ServiceNotificationClickListener2 extends DebouncingOnClickListener {

  final ServiceNotificationFragment_ViewBinding binding;

  final ServiceNotificationFragment serviceNotificationFragment;

  ServiceNotificationClickListener2(
      final ServiceNotificationFragment_ViewBinding binding,
      final ServiceNotificationFragment serviceNotificationFragment) {
    this.binding = binding;
    this.serviceNotificationFragment = serviceNotificationFragment;
  }

  @Override
  public void doClick(final View view) {
    serviceNotificationFragment.onViewClicked(view);
  }
}
