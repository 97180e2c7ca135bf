/*
 * Click handler passing the tapped view to NewServiceActivity.onViewClicked. The inherited
 * debouncing means only the first of several quick taps reaches the activity.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewServiceTargetClickListener extends DebouncingOnClickListener {
  final NewServiceActivity_ViewBinding binding;

  final NewServiceActivity target;

  NewServiceTargetClickListener(NewServiceActivity_ViewBinding binding,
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
