/*
 * Closes the map's open info window when its view is clicked, reaching the map through the
 * fragment of the marker click listener it holds.
 */
package com.quadanix.tracks.location.map;

import android.view.View;

final class InfoWindowCloseListener implements View.OnClickListener {
    final MarkerClickListener listener;

    InfoWindowCloseListener(MarkerClickListener markerClickListener) {
        this.listener = markerClickListener;
    }

    @Override
    public final void onClick(View view) {
        LocationTrackMapFragment.baiduMapOf(this.listener.fragment).hideInfoWindow();
    }
}
