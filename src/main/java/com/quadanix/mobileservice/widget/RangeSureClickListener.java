/*
 * Gives each click that the debouncing base lets through to RangeDialog.onClick, together with the
 * clicked view.
 */
package com.quadanix.mobileservice.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RangeSureClickListener extends DebouncingOnClickListener {

  final RangeDialog_ViewBinding binding;

  final RangeDialog dialog;

  RangeSureClickListener(RangeDialog_ViewBinding binding, RangeDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
