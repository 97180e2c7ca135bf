/*
 * Runs when a refresh stream ends and stops the swipe-refresh spinner on the UI thread.
 */
package com.quadanix.tracks.location.dates;

import android.app.Activity;

import io.reactivex.functions.Action;

final class RefreshDoneAction implements Action {
    final TrackDatesFragment fragment;

    RefreshDoneAction(TrackDatesFragment trackDatesFragment) {
        this.fragment = trackDatesFragment;
    }

    @Override
    public final void run() {
        Activity ac = this.fragment.getActivity();
        // A detached fragment has no activity, so the spinner update is skipped.
        if (ac != null) {
            ac.runOnUiThread(new StopRefreshRunnable(this));
        }
    }
}
