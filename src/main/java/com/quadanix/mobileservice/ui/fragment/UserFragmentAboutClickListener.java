package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on the about entry to UserFragment.onClick; the fragment tells the sources apart by the
 * view passed in.
 */
class UserFragmentAboutClickListener extends DebouncingOnClickListener {

  final UserFragment_ViewBinding binding;

  final UserFragment fragment;

  UserFragmentAboutClickListener(final UserFragment_ViewBinding binding,
      final UserFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(final View view) {
    fragment.onClick(view);
  }
}
