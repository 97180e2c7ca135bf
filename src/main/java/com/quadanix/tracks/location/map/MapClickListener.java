/*
 * Hides the map's info window when the user taps the map, so a plain tap away from a marker closes
 * it.
 */
package com.quadanix.tracks.location.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

public final class MapClickListener implements BaiduMap.OnMapClickListener {
    final LocationTrackMapFragment fragment;

    MapClickListener(LocationTrackMapFragment locationTrackMapFragment) {
        this.fragment = locationTrackMapFragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        LocationTrackMapFragment.baiduMapOf(this.fragment).hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Taps on points of interest do nothing here and report false, leaving the info window as
        // it is.
        return false;
    }
}
