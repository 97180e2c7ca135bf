/*
 * Second debounced listener of the same shape for PersonDetailActivity; doClick forwards the
 * clicked view to the activity's onClick, and the base class drops taps that follow too quickly.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonDetailClickListener2 extends DebouncingOnClickListener {
    final PersonDetailActivity_ViewBinding binding;
    final PersonDetailActivity activity;

    PersonDetailClickListener2(PersonDetailActivity_ViewBinding binding, PersonDetailActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
