package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on the schedule entry to UserFragment.onClick; the fragment tells the sources apart by the
 * view passed in.
 */
class UserFragmentScheduleClickListener extends DebouncingOnClickListener {

  final UserFragment_ViewBinding binding;

  final UserFragment fragment;

  UserFragmentScheduleClickListener(final UserFragment_ViewBinding binding,
      final UserFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(final View view) {
    fragment.onClick(view);
  }
}
