/*
 * Signals through the fragment's trigger subject that the map has finished loading, emitting Unit
 * because only the event itself matters.
 */
package com.quadanix.tracks.location.map;

import com.baidu.mapapi.map.BaiduMap;

import kotlin.Unit;

final class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final LocationTrackMapFragment fragment;

    MapLoadedListener(LocationTrackMapFragment locationTrackMapFragment) {
        this.fragment = locationTrackMapFragment;
    }

    @Override
    public final void onMapLoaded() {
        LocationTrackMapFragment.triggerSubjectOf(this.fragment).onNext(Unit.INSTANCE);
    }
}
