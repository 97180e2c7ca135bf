/*
 * Runs when a load is subscribed and turns the swipe-refresh spinner on, posting to the UI thread
 * because subscription may happen on another thread.
 */
package com.quadanix.tracks.location.dates;

import android.app.Activity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class RefreshStartConsumer implements Consumer<Disposable> {
    final TrackDatesFragment fragment;

    RefreshStartConsumer(TrackDatesFragment trackDatesFragment) {
        this.fragment = trackDatesFragment;
    }

    @Override
    public final void accept(Disposable disposable) {
        Activity ac = this.fragment.getActivity();
        // Without an attached activity nothing is posted and the spinner stays as it is.
        if (ac != null) {
            ac.runOnUiThread(new StartRefreshRunnable(this));
        }
    }
}
