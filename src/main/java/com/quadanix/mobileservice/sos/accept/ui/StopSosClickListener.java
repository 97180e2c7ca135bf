/*
 * Passes a debounced click on the stop button to SOSActivity.stopSOS together with the clicked
 * view; SOSActivity_ViewBinding creates it and detaches it on unbind.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StopSosClickListener extends DebouncingOnClickListener {
  final SOSActivity_ViewBinding binding;

  final SOSActivity target;

  StopSosClickListener(SOSActivity_ViewBinding binding, SOSActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.stopSOS(view);
  }
}
