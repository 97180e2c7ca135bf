/*
 * Debounced click listener that keeps a binding and the activity; doClick passes the clicked view
 * to the activity's onClick, and the DebouncingOnClickListener base drops rapid repeat taps.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonDetailClickListener extends DebouncingOnClickListener {
    final PersonDetailActivity_ViewBinding binding;
    final PersonDetailActivity activity;

    PersonDetailClickListener(PersonDetailActivity_ViewBinding binding, PersonDetailActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
