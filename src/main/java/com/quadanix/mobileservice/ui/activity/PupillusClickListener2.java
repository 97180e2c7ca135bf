/*
 * Second debounced listener for PupillusActivity; it keeps the binding and the activity, and each
 * click that passes the base class's debounce reaches the activity's onClick with the clicked
 * view.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PupillusClickListener2 extends DebouncingOnClickListener {
    final PupillusActivity_ViewBinding binding;
    final PupillusActivity activity;

    PupillusClickListener2(PupillusActivity_ViewBinding binding, PupillusActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
