/*
 * Sends a debounced click on to PersonDetailActivity.onClick. A click that follows another too
 * quickly never reaches doClick.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonDetailClickListener32
        extends DebouncingOnClickListener {
    final PersonDetailActivity_ViewBinding binding;
    final PersonDetailActivity activity;

    PersonDetailClickListener32(PersonDetailActivity_ViewBinding binding,
                                PersonDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        // Passes the clicked view unchanged, so the activity can branch on its id.
        this.activity.onClick(p);
    }
}
