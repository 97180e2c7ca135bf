// Stand-in for the Baidu map SDK's BaiduMap (not served on Maven Central): the renderer is plain; the map
// keeps its type, status, overlays and my-location settings, and its MapView draws the markers.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Applied at once: the plain renderer does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        view.postInvalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        synchronized (overlays) {
            overlays.add(overlay);
        }
        view.postInvalidate();
        return overlay;
    }

    public void clear() {
        synchronized (overlays) {
            overlays.clear();
        }
        view.postInvalidate();
    }

    List<Overlay> overlays() {
        synchronized (overlays) {
            return Collections.unmodifiableList(new ArrayList<>(overlays));
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
