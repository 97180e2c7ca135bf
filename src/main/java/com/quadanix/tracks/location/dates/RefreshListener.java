/*
 * Starts a new load of the track dates each time the user pulls the list down to refresh.
 */
package com.quadanix.tracks.location.dates;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TrackDatesFragment fragment;

    RefreshListener(TrackDatesFragment trackDatesFragment) {
        this.fragment = trackDatesFragment;
    }

    @Override
    public final void onRefresh() {
        TrackDatesFragment.loadDatesFor(this.fragment);
    }
}
