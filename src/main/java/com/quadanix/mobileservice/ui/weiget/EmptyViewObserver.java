/*
 * Keeps an optional empty view in step with the adapter's item count: visible at zero items, gone
 * otherwise. The state is set once at construction and again on full changes, inserts and
 * removals, which are the notifications that can change the count. The callbacks only arrive once
 * the observer is registered on the adapter.
 */
package com.quadanix.mobileservice.ui.weiget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the empty view while the adapter holds no items and hides it otherwise.
 */
public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    private final View emptyView;
    private final RecyclerView.Adapter adapter;

    public EmptyViewObserver(View emptyView, RecyclerView.Adapter adapter) {
        this.emptyView = emptyView;
        this.adapter = adapter;
        // Sets the initial state so an adapter that already holds items hides the view before any
        // notification arrives.
        update();
    }

    private void update() {
        // A null empty view turns every update into a no-op; the adapter is still required.
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onChanged() {
        update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }
}
