/*
 * Receives a loaded track and fills the list fragment's adapter with the track's result entries,
 * replacing any rows shown before.
 */
package com.quadanix.tracks.location.map;

import com.quadanix.tracks.location.data.LocationTrack;

import io.reactivex.functions.BiConsumer;

final class TrackDataConsumer implements BiConsumer<LocationTrack, Throwable> {
    final TrackListFragment fragment;

    TrackDataConsumer(TrackListFragment trackListFragment) {
        this.fragment = trackListFragment;
    }

    @Override
    public final void accept(LocationTrack locationTrack, Throwable th) {
        // A failed load passes a null track; the error is dropped and the list keeps its current
        // rows.
        if (locationTrack != null) {
            TrackListFragment.getAdapter(this.fragment).replaceData(locationTrack.getResult());
        }
    }
}
