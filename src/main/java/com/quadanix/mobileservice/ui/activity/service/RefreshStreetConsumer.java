/*
 * Ignores the emitted value and asks the picker listener's CommunityStreetActivity to refresh its
 * communities, serving as the success handler after a street is added.
 */
package com.quadanix.mobileservice.ui.activity.service;

import io.reactivex.functions.Consumer;

final class RefreshStreetConsumer<T> implements Consumer<T> {
    final StreetPickerListener parent;

    RefreshStreetConsumer(StreetPickerListener parent) {
        this.parent = parent;
    }

    @Override
    public final void accept(T t) {
        CommunityStreetActivity.refreshCommunities(this.parent.activity);
    }
}
