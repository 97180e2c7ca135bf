/*
 * UI-thread task that hides the refresh spinner of the fragment reached through the action that
 * posted it.
 */
package com.quadanix.tracks.location.dates;

final class StopRefreshRunnable implements Runnable {
    final RefreshDoneAction action;

    StopRefreshRunnable(RefreshDoneAction refreshDoneAction) {
        this.action = refreshDoneAction;
    }

    @Override
    public final void run() {
        TrackDatesFragment.getSwipeRefreshLayoutFor(this.action.fragment).setRefreshing(false);
    }
}
