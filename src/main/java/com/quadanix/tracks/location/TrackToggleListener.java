package com.quadanix.tracks.location;

import android.view.View;

/**
 * One button switches between the two tabs of the activity.
 */
final class TrackToggleListener implements View.OnClickListener {
    final LocationTrackActivity activity;

    TrackToggleListener(LocationTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Tab 0 switches to the tracks tab and tab 1 to the map. Any other index leaves the view
        // unchanged.
        switch (LocationTrackActivity.getCurrentTab(this.activity)) {
            case 0:
                LocationTrackActivity.showTracksTab(this.activity);
                return;
            case 1:
                LocationTrackActivity.showMapTab(this.activity);
                return;
            default:
                return;
        }
    }
}
