/*
 * Third debounced listener for PersonDetailActivity; it stores the binding and the activity, and
 * doClick hands the clicked view to the activity's onClick once the base class's debounce lets it
 * through.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonDetailClickListener3 extends DebouncingOnClickListener {
    final PersonDetailActivity_ViewBinding binding;
    final PersonDetailActivity activity;

    PersonDetailClickListener3(PersonDetailActivity_ViewBinding binding, PersonDetailActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
