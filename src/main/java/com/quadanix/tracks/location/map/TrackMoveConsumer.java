/*
 * Receives a loaded track and hands it to the map fragment, which draws it on the map.
 */
package com.quadanix.tracks.location.map;

import com.quadanix.tracks.location.data.LocationTrack;

import io.reactivex.functions.BiConsumer;

final class TrackMoveConsumer implements BiConsumer<LocationTrack, Throwable> {
    final LocationTrackMapFragment fragment;

    TrackMoveConsumer(LocationTrackMapFragment locationTrackMapFragment) {
        this.fragment = locationTrackMapFragment;
    }

    @Override
    public final void accept(LocationTrack locationTrack, Throwable th) {
        // On error the track is null, so nothing is drawn and the throwable itself is not reported
        // anywhere.
        if (locationTrack != null) {
            LocationTrackMapFragment.drawTrackFor(this.fragment, locationTrack);
        }
    }
}
