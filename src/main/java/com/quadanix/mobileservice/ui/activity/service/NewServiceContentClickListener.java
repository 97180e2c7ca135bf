/*
 * Debounced click listener for a NewServiceActivity view. The base class drops repeated taps, and
 * doClick hands the clicked view to the activity's onViewClicked.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewServiceContentClickListener extends DebouncingOnClickListener {
  final NewServiceActivity_ViewBinding binding;

  final NewServiceActivity target;

  NewServiceContentClickListener(NewServiceActivity_ViewBinding binding,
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
