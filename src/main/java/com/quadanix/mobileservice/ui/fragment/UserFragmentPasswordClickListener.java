package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on the password row to UserFragment.onClick; the fragment tells the sources apart by the
 * view passed in.
 */
class UserFragmentPasswordClickListener extends DebouncingOnClickListener {

  final UserFragment_ViewBinding binding;

  final UserFragment fragment;

  UserFragmentPasswordClickListener(final UserFragment_ViewBinding binding,
      final UserFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(final View view) {
    fragment.onClick(view);
  }
}
