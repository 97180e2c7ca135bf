package com.quadanix.tracks.location.dates;

/**
 * Turns the refresh spinner off from the UI thread.
 */
final class StopRefreshRunnable implements Runnable {
    final RefreshDoneAction consumer;

    StopRefreshRunnable(RefreshDoneAction refreshDoneAction) {
        this.consumer = refreshDoneAction;
    }

    @Override
    public final void run() {
        TrackDatesFragment.getSwipeRefreshLayoutFor(this.consumer.fragment).setRefreshing(false);
    }
}
