/*
 * Replaces the street list in CommunityStreetActivity's adapter with the emitted streets, then
 * sends UserFragment's refresh broadcast using the activity as context.
 */
package com.quadanix.mobileservice.ui.activity.service;

import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.ui.fragment.UserFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SetStreetListConsumer implements Consumer<List<Street>> {
    final CommunityStreetActivity activity;

    SetStreetListConsumer(CommunityStreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(List<Street> streets) {
        CommunityStreetActivity.getAdapter(this.activity).setNewData(streets);
        UserFragment.sendRefreshBroadcast(this.activity);
    }
}
