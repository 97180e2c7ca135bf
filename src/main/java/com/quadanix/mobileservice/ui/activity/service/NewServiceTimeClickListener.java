/*
 * Debounced listener whose doClick calls NewServiceActivity.onViewClicked with the clicked view.
 * It keeps the binding and activity it was built with.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewServiceTimeClickListener extends DebouncingOnClickListener {
  final NewServiceActivity_ViewBinding binding;

  final NewServiceActivity target;

  NewServiceTimeClickListener(NewServiceActivity_ViewBinding binding,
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
