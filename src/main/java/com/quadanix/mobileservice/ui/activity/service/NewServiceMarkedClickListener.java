/*
 * Forwards clicks on a NewServiceActivity view to onViewClicked, passing that view. It extends
 * DebouncingOnClickListener, so rapid repeat taps are ignored. Both fields are set once in the
 * constructor.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewServiceMarkedClickListener extends DebouncingOnClickListener {
  private final NewServiceActivity_ViewBinding binding;

  private final NewServiceActivity activity;

  NewServiceMarkedClickListener(NewServiceActivity_ViewBinding binding, NewServiceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
