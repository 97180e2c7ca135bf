/*
 * Debounced click listener for PupillusActivity; doClick passes the clicked view to the activity's
 * onClick, and the DebouncingOnClickListener base drops rapid repeat taps.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PupillusClickListener extends DebouncingOnClickListener {
    final PupillusActivity_ViewBinding binding;
    final PupillusActivity activity;

    PupillusClickListener(PupillusActivity_ViewBinding binding, PupillusActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
