/*
 * A debounced click listener for a RangeDialog's cancel button; ButterKnife's base class calls
 * doClick, which passes the view to the dialog's onClick.
 */
package com.quadanix.mobileservice.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RangeCancelClickListener extends DebouncingOnClickListener {
    final RangeDialog_ViewBinding binding;
    final RangeDialog dialog;

    RangeCancelClickListener(RangeDialog_ViewBinding binding, RangeDialog target) {
        this.binding = binding;
        this.dialog = target;
    }

    @Override
    public void doClick(View view) {
        dialog.onClick(view);
    }
}
