package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sixth bound view routed to UserFragment.onClick; the fragment tells the sources apart by the
 * view passed in.
 */
class UserFragmentClickListener6 extends DebouncingOnClickListener {

  final UserFragment_ViewBinding binding;

  final UserFragment fragment;

  UserFragmentClickListener6(final UserFragment_ViewBinding binding,
      final UserFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(final View view) {
    fragment.onClick(view);
  }
}
