/*
 * Turns a debounced click on the accept button into SOSActivity.joinSos, ignoring the view;
 * SOSActivity_ViewBinding installs it and removes it on unbind.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class JoinSosClickListener extends DebouncingOnClickListener {
  final SOSActivity_ViewBinding binding;

  final SOSActivity target;

  JoinSosClickListener(SOSActivity_ViewBinding binding, SOSActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.joinSos();
  }
}
