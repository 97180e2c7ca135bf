/*
 * UserFragment_ViewBinding sets one on the exit button and detaches it in unbind. doClick passes
 * that button through, so onClick receives the button itself.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to UserFragment.onClick, which dispatches by view id.
 */
class UserFragmentExitClickListener extends DebouncingOnClickListener {
    final UserFragment_ViewBinding binding;
    final UserFragment fragment;

    UserFragmentExitClickListener(UserFragment_ViewBinding binding,
                                 UserFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The debouncing base class calls this only for clicks it lets through.
     */
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
