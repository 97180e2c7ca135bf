/*
 * Forwards each checked-state change of the bound SwitchCompat straight to SOSActivity.setHF with
 * the new value; unlike the click listeners it does no debouncing.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import android.widget.CompoundButton;

class HandsFreeCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SOSActivity_ViewBinding binding;

  final SOSActivity target;

  HandsFreeCheckListener(SOSActivity_ViewBinding binding, SOSActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    target.setHF(isChecked);
  }
}
