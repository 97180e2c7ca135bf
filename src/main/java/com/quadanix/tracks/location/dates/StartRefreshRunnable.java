/*
 * UI-thread task that shows the refresh spinner of the fragment it reaches through the consumer
 * that posted it.
 */
package com.quadanix.tracks.location.dates;

final class StartRefreshRunnable implements Runnable {
    final RefreshStartConsumer consumer;

    StartRefreshRunnable(RefreshStartConsumer refreshStartConsumer) {
        this.consumer = refreshStartConsumer;
    }

    @Override
    public final void run() {
        TrackDatesFragment.getSwipeRefreshLayoutFor(this.consumer.fragment).setRefreshing(true);
    }
}
