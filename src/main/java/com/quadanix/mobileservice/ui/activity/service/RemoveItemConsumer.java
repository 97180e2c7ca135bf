/*
 * On any emission, removes the adapter row at the position captured at construction, then sends
 * UserFragment's refresh broadcast with the activity as context.
 */
package com.quadanix.mobileservice.ui.activity.service;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadanix.mobileservice.ui.fragment.UserFragment;

import io.reactivex.functions.Consumer;

final class RemoveItemConsumer<T> implements Consumer<T> {
    final CommunityStreetActivity activity;
    final BaseQuickAdapter adapter;
    /**
     * Fixed when the consumer is built, so it only matches the intended row if the list has not
     * changed before the emission.
     */
    final int position;

    RemoveItemConsumer(CommunityStreetActivity activity, BaseQuickAdapter adapter, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void accept(T t) {
        this.adapter.remove(this.position);

        UserFragment.sendRefreshBroadcast(this.activity);
    }
}
