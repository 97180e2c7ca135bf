/*
 * A debounced click listener for a RangeBpDialog's sure button; ButterKnife's base class calls
 * doClick, which passes the view to the dialog's onClick.
 */
package com.quadanix.mobileservice.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RangeBpSureClickListener extends DebouncingOnClickListener {
    final RangeBpDialog_ViewBinding binding;
    final RangeBpDialog dialog;

    RangeBpSureClickListener(RangeBpDialog_ViewBinding binding, RangeBpDialog target) {
        this.binding = binding;
        this.dialog = target;
    }

    @Override
    public void doClick(View view) {
        dialog.onClick(view);
    }
}
