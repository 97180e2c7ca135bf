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
    public final void onClick(View view) {
        // The map tab switches to the tracks tab and the tracks tab to the map. Any other index
        // leaves the view unchanged.
        switch (LocationTrackActivity.getCurrentTab(this.activity)) {
            case LocationTrackActivity.TAB_MAP:
                LocationTrackActivity.showTracksTab(this.activity);
                return;
            case LocationTrackActivity.TAB_TRACKS:
                LocationTrackActivity.showMapTab(this.activity);
                return;
            default:
                return;
        }
    }
}
