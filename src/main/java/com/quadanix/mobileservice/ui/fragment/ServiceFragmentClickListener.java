/*
 * Receives taps on the right toolbar button after the base class filters out rapid repeats, and
 * calls ServiceFragment.onViewClicked without passing on the view.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ServiceFragmentClickListener extends DebouncingOnClickListener {

  final ServiceFragment_ViewBinding binding;

  final ServiceFragment serviceFragment;

  ServiceFragmentClickListener(final ServiceFragment_ViewBinding binding,
      final ServiceFragment serviceFragment) {
    this.binding = binding;
    this.serviceFragment = serviceFragment;
  }

  @Override
  public void doClick(final View view) {
    serviceFragment.onViewClicked();
  }
}
