/*
 * Hands debounced taps to ServiceNotificationFragment.onViewClicked together with the tapped view,
 * so that handler knows which view the tap came from.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ServiceNotificationClickListener1 extends DebouncingOnClickListener {

  final ServiceNotificationFragment_ViewBinding binding;

  final ServiceNotificationFragment serviceNotificationFragment;

  ServiceNotificationClickListener1(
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
