/*
 * Forwards each click on the contacts search layout to ContactFragment.onClick(); the binding
 * class attaches it in its constructor and detaches it in unbind(). Clicks pass through the
 * debouncing of the Butter Knife base class before doClick runs.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactClickListener extends DebouncingOnClickListener {
  final ContactFragment_ViewBinding binding;
  final ContactFragment target;

  ContactClickListener(ContactFragment_ViewBinding binding, ContactFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick();
  }
}
