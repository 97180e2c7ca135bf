package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Fourth bound view routed to UserFragment.onClick; the fragment tells the sources apart by the
 * view passed in.
 */
class UserFragmentClickListener4 extends DebouncingOnClickListener {

  final UserFragment_ViewBinding binding;

  final UserFragment fragment;

  UserFragmentClickListener4(final UserFragment_ViewBinding binding,
      final UserFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(final View view) {
    fragment.onClick(view);
  }
}
