package com.quadanix.tracks.location.map;

import android.view.View;

/**
 * The close control of the info window hides it on the map of the owning fragment.
 */
final class InfoWindowCloseListener implements View.OnClickListener {
    final MarkerClickListener holder;

    InfoWindowCloseListener(MarkerClickListener markerClickListener) {
        this.holder = markerClickListener;
    }

    @Override
    public final void onClick(View it) {
        LocationTrackMapFragment.baiduMapOf(this.holder.fragment).hideInfoWindow();
    }
}
