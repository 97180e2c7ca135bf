/*
 * Debounced click listener for SearchFriendActivity; doClick ignores the clicked view and calls
 * the activity's no-argument onClick, so any view it is attached to triggers the same action.
 */
package com.quadanix.mobileservice.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchFriendClickListener extends DebouncingOnClickListener {
    final SearchFriendActivity_ViewBinding binding;
    final SearchFriendActivity activity;

    SearchFriendClickListener(SearchFriendActivity_ViewBinding binding, SearchFriendActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick();
    }
}
